package com.peltara.sdknetworksecurity.internal;

import com.peltara.bluffdale.enums.AnomalousProperties;
import com.peltara.bluffdale.enums.NetworkType;
import com.peltara.safewifi.SafeWifiNetworkInfo;
import com.peltara.sdknetworksecurity.SdkNetworkSecurityInfo;

import java.util.List;

/**
 * Adapts the {@link SafeWifiNetworkInfo} to the {@link SdkNetworkSecurityInfo}.
 */
public final class SdkNetworkSecurityInfoAdapter implements SdkNetworkSecurityInfo {
    /**
     * May be null; every getter then returns null instead of throwing.
     */
    public final SafeWifiNetworkInfo networkInfo;

    public SdkNetworkSecurityInfoAdapter(SafeWifiNetworkInfo networkInfo) {
        this.networkInfo = networkInfo;
    }

    /**
     * Checks whether the network info exists.
     * @return returns true if the network info is available.
     */
    public boolean hasNetworkInfo() {
        return networkInfo != null;
    }

    /**
     *  Returns the access point host name of the network connection.
     * @return access point host name.
     */
    @Override
    public String getAccessPointHostName() {
        return hasNetworkInfo()? networkInfo.getAccessPointHostName(): null;
    }

    /**
     * Returns the anomalous properties of the connected network.
     * @return list of anomalous properties of the network.
     */
    @Override
    public List<AnomalousProperties> getAnomalousProperties() {
        return hasNetworkInfo()? networkInfo.getAnomalousProperties(): null;
    }

    /**
     * Returns the BSSID of the connected network.
     * @return BSSID, or null if it is unavailable.
     */
    @Override
    public String getBssid() {
        return hasNetworkInfo()? networkInfo.getBssid(): null;
    }

    /**
     * Returns the list of DNS IP addresses on the network.
     * @return DNS IP addresses.
     */
    @Override
    public List<String> getDnsIpAddresses() {
        return hasNetworkInfo()? networkInfo.getDnsIpAddresses(): null;
    }

    /**
     * Returns the name of the connected network. This value is available if the device is
     * connected to a network.
     * @return Network Name.
     */
    @Override
    public String getNetworkName() {
        return hasNetworkInfo()? networkInfo.getNetworkName(): null;
    }

    /**
     * Returns the type of the connected network. This value is available if the device is
     * connected to a network.
     * @return Network Type.
     */
    @Override
    public NetworkType getNetworkType() {
        return hasNetworkInfo()? networkInfo.getNetworkType(): null;
    }

    /**
     * Returns the Address of the Proxy Configuration for the connected access point.
     * @return IP address
     */
    @Override
    public String getProxyAddress() {
        // Proxy address, port and protocol are all null when there is no proxy configuration.
        return hasNetworkInfo() && networkInfo.getProxyConfiguration() != null
                ? networkInfo.getProxyConfiguration().address
                : null;
    }

    /**
     * Returns the Port of the Proxy Configuration for the connected access point.
     * @return IP port
     */
    @Override
    public Integer getProxyPort() {
        return hasNetworkInfo() && networkInfo.getProxyConfiguration() != null
                ? networkInfo.getProxyConfiguration().port
                : null;
    }

    /**
     * Returns the Protocol of the Proxy Configuration for the connected access point.
     * @return protocol
     */
    @Override
    public String getProxyProtocol() {
        return hasNetworkInfo() && networkInfo.getProxyConfiguration() != null
                ? networkInfo.getProxyConfiguration().protocol
                : null;
    }

    /**
     * Returns the VPN Local Address of the VPN Configuration for the connected access point.
     * @return IP address
     */
    @Override
    public String getVpnLocalAddress() {
        return hasNetworkInfo() && networkInfo.getVpnConfiguration() != null
                ? networkInfo.getVpnConfiguration().local_address
                : null;
    }

    /**
     * Checks whether the connected network has a proxy present.
     * @return Proxy Configured status. It can be true, false, or null if it is undetermined.
     */
    @Override
    public Boolean hasProxyConfigured() {
        // Derived from the PROXY_PRESENT anomaly, not from the proxy configuration. Returns null
        // when the anomaly list is null.
        return hasNetworkInfo() && networkInfo.getAnomalousProperties() != null
                ? networkInfo.getAnomalousProperties().contains(AnomalousProperties.PROXY_PRESENT)
                : null;
    }

    /**
     * Checks whether the device is connected to any network.
     * @return returns Connected status. It can be true, false, or null if it is undetermined.
     */
    @Override
    public Boolean isConnected() {
        // Passes the wrapped value through; null only when there is no network info.
        return hasNetworkInfo()? networkInfo.getConnected(): null;
    }

    /**
     * Checks whether the connected network has a VPN present.
     * @return Vpn status. It can be true, false, or null if it is undetermined.
     */
    @Override
    public Boolean isOnVpn() {
        // Derived from the VPN_PRESENT anomaly. Returns null when the anomaly list is null.
        return hasNetworkInfo() && networkInfo.getAnomalousProperties() != null
                ? networkInfo.getAnomalousProperties().contains(AnomalousProperties.VPN_PRESENT)
                : null;
    }
}
