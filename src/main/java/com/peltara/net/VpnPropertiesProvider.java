package com.peltara.net;

import android.content.Intent;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;

/**
 * What the VPN engine asks its host about the tunnel it is to open.
 */
public interface VpnPropertiesProvider {

    Integer providesVpnDeconflictionPriority();

    InetSocketAddress providesIpv6InterceptAddress();

    Settings.VpnNetworkProperties providesIpv4Properties();

    InetSocketAddress providesIpv4InterceptAddress();

    boolean shouldVirtualiseDns();

    Intent providesMonitorServiceIntent();

    Settings.VpnNetworkProperties providesIpv6Properties();

    LinkedHashMap<InetAddress, InetAddress> getDnsVirtualisationTable();

    Luci.PrivateDnsInteropMode getPrivateDnsEncryptionMode();

    Luci.SafeBrowsingMode getSafeBrowsingMode();
}
