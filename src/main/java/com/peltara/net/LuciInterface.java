package com.peltara.net;

import com.peltara.net.listener.DnsPacketListener;
import com.peltara.net.listener.UrlListener;
import com.peltara.net.listener.VpnPermissionRevokeListener;

/**
 * The VPN engine as its callers see it: DNS answers go back into the tunnel, and listeners hear
 * of DNS packets and URLs.
 */
public interface LuciInterface {

    void handleDnsResponse(Tuple remotePeer, byte[] payload, boolean blocked);

    void setDnsPacketListener(DnsPacketListener listener);

    void setUrlListener(UrlListener listener);

    void setVpnPermissionRevokeListener(VpnPermissionRevokeListener listener);

    VpnPropertiesProvider getVpnPropertiesProvider();
}
