package com.peltara.safebrowsingcore.dotinterop;

import java.net.InetSocketAddress;

/**
 * Told of each DNS answer that comes back from the DNS-over-HTTPS server, and of each failed
 * request.
 */
public interface DnsPacketCallback {

    void onDnsPacket(byte[] payload);

    void onFailure(Throwable t, InetSocketAddress inetSocketAddress);
}
