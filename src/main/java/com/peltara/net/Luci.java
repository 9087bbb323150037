package com.peltara.net;

/**
 * The VPN engine's settings types.
 */
public final class Luci {

    private Luci() {
    }

    /** How much of the traffic safe browsing inspects. */
    public enum SafeBrowsingMode {
        SAFEBROWSING_MODE_DNS_ONLY
    }

    /** What the VPN does with the device's private DNS traffic. */
    public enum PrivateDnsInteropMode {
        NONE,
        PLAINTEXT_ONLY,
        ENCRYPT_PACKETS
    }
}
