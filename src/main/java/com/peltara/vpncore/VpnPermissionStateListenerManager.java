package com.peltara.vpncore;

/**
 * Keeps the listeners of VPN permission changes.
 */
public interface VpnPermissionStateListenerManager {

    void register(VpnPermissionStateListener listener);

    void unregister(VpnPermissionStateListener listener);
}
