package com.peltara.net.listener;

/**
 * Hears of the DNS packets that pass through the VPN engine.
 */
public interface DnsPacketListener {
}
