package com.peltara.vpncore.internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Process;

import com.peltara.commonplatform.AndroidComponent;
import com.peltara.commonplatform.Components;
import com.peltara.vpncore.DeviceVpnNetworksPublisher;

/**
 * Reads the VPN networks from the connectivity service. A VPN network counts as another app's
 * when the system names an owner other than this app (before Android 10 no owner is given, so
 * every VPN network counts). The listener hears only of changes, unless a publish is forced.
 */
public final class DeviceVpnNetworksPublisherImpl implements DeviceVpnNetworksPublisher {

    private DeviceVpnNetworksListener listener;
    private Boolean lastPublished;

    @Override
    public synchronized void registerListener(DeviceVpnNetworksListener listener) {
        this.listener = listener;
        this.lastPublished = null;
    }

    @Override
    public synchronized void unregisterListener() {
        this.listener = null;
        this.lastPublished = null;
    }

    @Override
    public synchronized boolean shouldPublish() {
        return listener != null;
    }

    @Override
    public boolean hasThirdPartyVpnNetworks() {
        Context context = Components.from(AndroidComponent.class).context();
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        for (Network network : connectivityManager.getAllNetworks()) {
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
            if (capabilities == null || !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                continue;
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || capabilities.getOwnerUid() != Process.myUid()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void publishVpnNetworkChanges() {
        publishVpnNetworkChanges(false);
    }

    @Override
    public void publishVpnNetworkChanges(boolean force) {
        boolean hasVpnNetwork = hasThirdPartyVpnNetworks();
        DeviceVpnNetworksListener target;
        synchronized (this) {
            target = listener;
            if (target == null || (!force && lastPublished != null && lastPublished == hasVpnNetwork)) {
                return;
            }
            lastPublished = hasVpnNetwork;
        }
        target.onDeviceVpnNetworksChanged(hasVpnNetwork);
    }
}
