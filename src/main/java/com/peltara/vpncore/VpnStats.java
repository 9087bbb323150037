package com.peltara.vpncore;

/**
 * Usage statistics of the VPN, kept in shared preferences.
 */
public interface VpnStats {
}
