package com.peltara.vpncore;

/**
 * Where the user's permission for the VPN stands.
 */
public enum VpnPermissionState {
    PermissionInit,
    PermissionRequested,
    PermissionGranted,
    PermissionNotGranted,
    BindingError
}
