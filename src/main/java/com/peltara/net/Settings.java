package com.peltara.net;

/**
 * The VPN engine's tunnel settings types.
 */
public final class Settings {

    private Settings() {
    }

    /** The addresses of one IP version of the tunnel's interface. */
    public static final class VpnNetworkProperties {
    }
}
