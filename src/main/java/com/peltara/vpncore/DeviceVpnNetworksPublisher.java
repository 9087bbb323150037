package com.peltara.vpncore;

import com.peltara.vpncore.internal.DeviceVpnNetworksListener;

/**
 * Watches the device's VPN networks of other apps and tells its one listener when their presence
 * changes.
 */
public interface DeviceVpnNetworksPublisher {

    void registerListener(DeviceVpnNetworksListener listener);

    void unregisterListener();

    boolean shouldPublish();

    boolean hasThirdPartyVpnNetworks();

    void publishVpnNetworkChanges();

    void publishVpnNetworkChanges(boolean force);
}
