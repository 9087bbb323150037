package com.peltara.vpncore;

/**
 * Hands a new VPN state to the registered listeners.
 */
public interface VpnStateDispatcher {

    void dispatchVpnState(VpnState vpnState);
}
