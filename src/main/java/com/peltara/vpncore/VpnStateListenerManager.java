package com.peltara.vpncore;

/**
 * Keeps the listeners of VPN state changes.
 */
public interface VpnStateListenerManager {

    void register(VpnStateListener listener);

    void unregister(VpnStateListener listener);
}
