package com.peltara.vpncore;

/**
 * Told each time the VPN state is dispatched.
 */
public interface VpnStateListener {

    void onVpnStateUpdated(VpnState vpnState);
}
