/*
 * Contract for a handler that StartVpnTask registers and StopVpnTask unregisters.
 */
package com.peltara.vpncore.dotinterop;

public interface DnsPacketHandler {
    void register();

    void unregister();
}
