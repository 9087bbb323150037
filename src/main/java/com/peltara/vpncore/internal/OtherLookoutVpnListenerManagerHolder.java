package com.peltara.vpncore.internal;

import com.peltara.vpncore.OtherLookoutVpnListenerManager;
import com.peltara.vpncore.OtherLookoutVpnRunningListener;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Holds the one manager of the process for listeners of other VPNs of the maker. The manager is
 * itself such a listener and hands each change on to the registered listeners.
 */
public final class OtherLookoutVpnListenerManagerHolder
        implements OtherLookoutVpnListenerManager, OtherLookoutVpnRunningListener {
    private static OtherLookoutVpnListenerManagerHolder instance;

    private final Set<OtherLookoutVpnRunningListener> listeners = new LinkedHashSet<>();

    public static synchronized OtherLookoutVpnListenerManagerHolder getInstance() {
        if (instance == null) {
            instance = new OtherLookoutVpnListenerManagerHolder();
        }
        return instance;
    }

    @Override
    public synchronized void register(OtherLookoutVpnRunningListener listener) {
        listeners.add(listener);
    }

    @Override
    public synchronized void unregister(OtherLookoutVpnRunningListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onOtherLookoutVpnRunning(boolean otherRunning) {
        ArrayList<OtherLookoutVpnRunningListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (OtherLookoutVpnRunningListener listener : copy) {
            listener.onOtherLookoutVpnRunning(otherRunning);
        }
    }
}
