/*
 * Builds a NetworkContext snapshot of the current connection. A NetworkInfoReader from
 * NetworkInfoReaderFactory supplies the name, BSSID, connection type and DNS servers, two system
 * properties supply the proxy host and port, and VpnConfigurationBuilder supplies any VPN
 * settings. Each build is stored in the static lastNetworkContext, which every instance shares.
 * While a VPN is configured, the next call compares against it to decide whether to keep the
 * earlier proxy settings.
 */
package com.peltara.networksecurity.network;

import android.content.Context;

import com.peltara.bluffdale.enums.NetworkConnectionType;
import com.peltara.bluffdale.messages.security.NetworkContext;
import com.peltara.bluffdale.messages.security.ProxyConfiguration;
import com.peltara.bluffdale.messages.security.VpnConfiguration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;

import app.strings.NativeCore;

public class NetworkContextGenerator {

    public static final Logger LOG = LoggerFactory.getLogger(NetworkContextGenerator.class.getName());
    public final NetworkInfoReaderFactory infoReaderFactory;
    public final VpnConfigurationBuilder vpnConfigProvider;
    /**
     * Most recent context built by any instance; read by the next call to compare network name and
     * BSSID.
     */
    public static NetworkContext lastNetworkContext;

    public NetworkContextGenerator(Context context) {
        this.infoReaderFactory = new NetworkInfoReaderFactory(context);
        this.vpnConfigProvider = new VpnConfigurationBuilder(context);
    }

    public NetworkContext getNetworkContext() {
        NetworkInfoReader infoReader = infoReaderFactory.create();
        // The factory returns null when it finds no active network info, and that null reaches the
        // caller without a context being built.
        if (infoReader == null) {
            LOG.warn(NativeCore.d(1359808319));
            return null;
        }

        String networkName = infoReader.getNetworkName();
        String wifiBssid = infoReader.getWifiBssid();
        String hostName = System.getProperty(NativeCore.d(296044743));
        String proxyPort = System.getProperty(NativeCore.d(542023099));
        // The port stays 0 when the property is absent or not a number; a value of "abc" logs a
        // warning and gives port 0.
        int port = 0;
        if (proxyPort != null) {
            try {
                port = Integer.parseInt(proxyPort);
            } catch (NumberFormatException e) {
                NetworkInfoReader.LOG.warn(NativeCore.d(2062962055) + proxyPort);
            }
        }
        // A missing host property is replaced with a fixed default, so the ProxyConfiguration
        // always has an address.
        if (hostName == null) {
            hostName = NativeCore.d(2127293955);
        }
        ProxyConfiguration proxyConfig = new ProxyConfiguration.Builder().address(hostName).port(Integer.valueOf(port)).build();
        NetworkConnectionType connType = infoReader.getConnectionType();
        // DNS lookup failures, including reflection errors from the reader, are logged and leave
        // the list null instead of failing the whole context.
        ArrayList<String> dnsServers = null;
        try {
            dnsServers = infoReader.getDnsServers();
        } catch (Exception e) {
            LOG.warn(NativeCore.d(2041625612));
        }

        VpnConfiguration vpnConfig = vpnConfigProvider.buildVpnConfiguration();

        NetworkContext.Builder builder = new NetworkContext.Builder();
        builder.network_name(networkName)
               .network_type(connType)
               .dns_ip_address(dnsServers)
               .wifi_bssid(wifiBssid);
        if (vpnConfig != null) {
            builder.vpn_configuration(vpnConfig);
            /*
             * While a VPN is configured, reuse the previous proxy config if the network name and BSSID
             * are unchanged
             */
            if (lastNetworkContext != null) {
                String lastNetworkName = lastNetworkContext.network_name;
                String lastWifiBssid = lastNetworkContext.wifi_bssid;
                // A mismatch, or a missing earlier name or BSSID, uses the fresh proxy config.
                // When the name and BSSID match the last context, its proxy_config is kept even if
                // the system properties have since changed.
                if (lastNetworkName == null || lastWifiBssid == null || !lastNetworkName.equals(networkName) || !lastWifiBssid.equals(wifiBssid)) {
                    builder.proxy_config(proxyConfig);
                } else {
                    builder.proxy_config(lastNetworkContext.proxy_config);
                }
            } else {
                builder.proxy_config(proxyConfig);
            }
        } else {
            builder.proxy_config(proxyConfig);
        }

        // Stored before returning so the next call compares against this result.
        lastNetworkContext = builder.build();
        return lastNetworkContext;
    }

    public int getNetworkId() {
        NetworkInfoReader infoReader = infoReaderFactory.create();
        if (infoReader == null) {
            LOG.warn(NativeCore.d(1389640));
            return -1;
        } else {
            return infoReader.getNetworkId();
        }
    }
}
