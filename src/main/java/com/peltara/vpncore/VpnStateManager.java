package com.peltara.vpncore;

/**
 * Keeps what the VPN de-confliction learnt about the VPN that is active on the device.
 */
public interface VpnStateManager {

    /**
     * @param compatible whether the active VPN can run alongside this app's VPN
     */
    void setVpnCompatible(boolean compatible);
}
