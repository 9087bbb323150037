/*
 * Describes one network through read-only properties: its identity, connection state, the
 * anomalies found, and its proxy, DNS, VPN and security settings. builder() returns a
 * SafeWifiNetworkInfoValue.ValueBuilder, whose chained setters collect values and whose build()
 * creates a SafeWifiNetworkInfoValue. That build() throws unless setNetworkName and setConnected
 * were both called. Properties that were never set stay null, and connected stays false.
 */
package com.peltara.safewifi;

import com.peltara.androidcommons.util.WifiSecurityType;
import com.peltara.bluffdale.enums.AnomalousProperties;
import com.peltara.bluffdale.enums.NetworkType;
import com.peltara.bluffdale.messages.security.ProxyConfiguration;
import com.peltara.bluffdale.messages.security.VpnConfiguration;

import java.util.List;

public abstract class SafeWifiNetworkInfo {

    abstract public String getNetworkName();

    public abstract String getBssid();

    public abstract List<AnomalousProperties> getAnomalousProperties();

    public abstract NetworkType getNetworkType();

    public abstract boolean getConnected();

    public abstract ProxyConfiguration getProxyConfiguration();

    public abstract List<String> getDnsIpAddresses();

    public abstract VpnConfiguration getVpnConfiguration();

    public abstract String getAccessPointHostName();

    public abstract WifiSecurityType getWifiSecurityType();

    /**
     * Returns a new ValueBuilder on each call, so two callers never share a builder's state.
     */
    public static Builder builder() {
        return new SafeWifiNetworkInfoValue.ValueBuilder();
    }

    public static abstract class Builder {

        public abstract Builder setNetworkName(String networkName);

        public abstract Builder setBssid(String bssid);

        public abstract Builder setAnomalousProperties(List<AnomalousProperties> anomalousProperties);

        public abstract Builder setNetworkType(NetworkType networkType);

        public abstract Builder setConnected(boolean connected);

        public abstract Builder setProxyConfiguration(ProxyConfiguration proxyConfiguration);

        public abstract Builder setDnsIpAddresses(List<String> dnsIpAddresses);

        public abstract Builder setVpnConfiguration(VpnConfiguration vpnConfiguration);

        public abstract Builder setAccessPointHostName(String accessPointHostName);

        public abstract Builder setWifiSecurityType(WifiSecurityType wifiSecurityType);

        public abstract SafeWifiNetworkInfo build();
    }
}
