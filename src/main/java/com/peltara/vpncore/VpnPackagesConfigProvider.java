package com.peltara.vpncore;

/**
 * Hands out the packages that the VPN routes or leaves out.
 */
public interface VpnPackagesConfigProvider {

    VpnPackagesConfig provideVpnPackagesConfig();
}
