package com.peltara.vpncore;

import com.peltara.vpncore.dotinterop.DnsPacketHandler;

/**
 * Hands the VPN the handler that takes over its DNS packets.
 */
public interface DnsPacketHandlerProvider {

    DnsPacketHandler getDnsPacketHandler();
}
