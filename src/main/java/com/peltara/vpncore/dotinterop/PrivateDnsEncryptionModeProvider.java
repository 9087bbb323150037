package com.peltara.vpncore.dotinterop;

import com.peltara.net.Luci;

/**
 * Says how the VPN treats the device's private DNS traffic.
 */
public interface PrivateDnsEncryptionModeProvider {

    Luci.PrivateDnsInteropMode getPrivateDnsEncryptionMode();
}
