package com.peltara.vpncore.internal;

import com.peltara.vpncore.VpnPermissionState;
import com.peltara.vpncore.VpnPermissionStateListener;
import com.peltara.vpncore.VpnPermissionStateListenerManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Holds the one VPN permission listener manager of the process. The manager is itself a
 * permission listener that hands each update on to the registered listeners.
 */
public final class VpnPermissionStateListenerManagerHolder
        implements VpnPermissionStateListenerManager, VpnPermissionStateListener {
    private static VpnPermissionStateListenerManagerHolder instance;

    private final Set<VpnPermissionStateListener> listeners = new LinkedHashSet<>();

    public static synchronized VpnPermissionStateListenerManagerHolder getInstance() {
        if (instance == null) {
            instance = new VpnPermissionStateListenerManagerHolder();
        }
        return instance;
    }

    @Override
    public synchronized void register(VpnPermissionStateListener listener) {
        listeners.add(listener);
    }

    @Override
    public synchronized void unregister(VpnPermissionStateListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onVpnPermissionUpdated(VpnPermissionState vpnPermissionState) {
        ArrayList<VpnPermissionStateListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (VpnPermissionStateListener listener : copy) {
            listener.onVpnPermissionUpdated(vpnPermissionState);
        }
    }
}
