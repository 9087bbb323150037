package com.peltara.net.listener;

/**
 * Told by the VPN engine when the user revokes the VPN permission.
 */
public interface VpnPermissionRevokeListener {

    void onRevoked();
}
