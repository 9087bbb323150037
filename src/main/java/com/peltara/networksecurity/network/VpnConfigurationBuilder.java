/*
 * Builds a VpnConfiguration from the link properties of the active network found by
 * NetworkAddressChecker: DNS servers, one local address and any HTTP proxy, with the protocol
 * always marked unknown. It returns null before Lollipop or when no active network is found, so
 * callers must handle a missing configuration.
 */
package com.peltara.networksecurity.network;

import android.content.Context;
import android.net.LinkAddress;
import android.net.ProxyInfo;

import com.peltara.bluffdale.enums.VpnProtocolType;
import com.peltara.bluffdale.messages.security.ProxyConfiguration;
import com.peltara.bluffdale.messages.security.VpnConfiguration;
import com.peltara.networksecurity.utils.NetworkAddressChecker;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds a {@link VpnConfiguration} based on the current link properties.
 */
public final class VpnConfigurationBuilder {

    public final NetworkAddressChecker activeLinkInspector;

    public VpnConfigurationBuilder(Context context) {
        this.activeLinkInspector = new NetworkAddressChecker(context);
    }

    /**
     * Builds a {@link VpnConfiguration} based on the current link properties.
     *
     * @return The vpn configuration
     */
    public VpnConfiguration buildVpnConfiguration() {
        // Uses the checker's own version helper rather than creating another.
        if (activeLinkInspector.versionUtils.isPreLollipop()) {
            return null;
        }

        NetworkAddressChecker.ActiveNetwork activeNetwork = activeLinkInspector.getActiveNetwork();
        if (null == activeNetwork) {
            return null;
        }

        VpnConfiguration.Builder config = new VpnConfiguration.Builder();

        // Set DNS addresses
        ArrayList<String> dnsStrings = new ArrayList<String>();
        // Null server lists and addresses without a host string are skipped, so the DNS list may
        // be empty but is never null.
        List<InetAddress> dns_addresses = activeNetwork.linkProperties.getDnsServers();
        if (null != dns_addresses) {
            for (InetAddress inetAddress : dns_addresses) {
                String address = inetAddress.getHostAddress();
                if (null != address) {
                    dnsStrings.add(address);
                }
            }
        }
        config.dns_ip_address(dnsStrings);

        // Set local address
        String localAddress = null;
        // Only the first non-null address is kept, in the order LinkProperties reports them, so on
        // a link with both IPv4 and IPv6 either may be chosen. A null or empty list leaves
        // local_address null.
        List<LinkAddress> linkAddresses = activeNetwork.linkProperties.getLinkAddresses();

        if (null != linkAddresses && !linkAddresses.isEmpty()) {
            for (LinkAddress linkAddress : linkAddresses) {
                InetAddress inetAddress = linkAddress.getAddress();
                if (null != inetAddress) {
                    localAddress = inetAddress.getHostAddress();
                    break;
                }
            }
        }
        config.local_address(localAddress);

        // Set proxy address
        ProxyConfiguration httpProxy = null;
        // Without a proxy, proxy_config is set to null; otherwise host and port are copied as
        // reported.
        ProxyInfo httpProxyInfo = activeNetwork.linkProperties.getHttpProxy();
        if (null != httpProxyInfo) {
            ProxyConfiguration.Builder httpProxyBuilder = new ProxyConfiguration.Builder();
            httpProxyBuilder.address(httpProxyInfo.getHost());
            httpProxyBuilder.port(httpProxyInfo.getPort());
            httpProxy = httpProxyBuilder.build();
        }
        config.proxy_config(httpProxy);

        // Set vpn type
        config.vpn_protocol_type(VpnProtocolType.VPN_PROTOCOL_UNKNOWN);

        return config.build();
    }
}
