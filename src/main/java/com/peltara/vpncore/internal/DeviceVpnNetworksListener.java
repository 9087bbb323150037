package com.peltara.vpncore.internal;

/**
 * Device VPN Networks Listener
 */
public interface DeviceVpnNetworksListener {
    /**
     * This method is called when the device VPN networks change
     *
     * @param hasVpnNetwork - the new state published for the device VPN networks
     */
    void onDeviceVpnNetworksChanged(boolean hasVpnNetwork);
}
