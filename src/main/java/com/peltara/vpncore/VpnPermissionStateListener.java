package com.peltara.vpncore;

/**
 * Told when the VPN permission state changes.
 */
public interface VpnPermissionStateListener {

    void onVpnPermissionUpdated(VpnPermissionState vpnPermissionState);
}
