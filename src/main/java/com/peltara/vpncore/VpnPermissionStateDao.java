package com.peltara.vpncore;

/**
 * Keeps where the user's VPN permission stands.
 */
public interface VpnPermissionStateDao {

    VpnPermissionState getPermissionState();

    void setPermissionState(VpnPermissionState permissionState);
}
