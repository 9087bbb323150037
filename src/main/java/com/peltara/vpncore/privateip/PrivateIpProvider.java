package com.peltara.vpncore.privateip;

import java.net.InetAddress;

/**
 * Picks the private address the VPN interface uses for a given host part.
 */
public interface PrivateIpProvider {
    InetAddress getPrivateAddress(int hostAddress);
}
