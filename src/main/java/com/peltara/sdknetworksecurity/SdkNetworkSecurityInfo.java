package com.peltara.sdknetworksecurity;

import com.peltara.bluffdale.enums.AnomalousProperties;
import com.peltara.bluffdale.enums.NetworkType;

import java.util.List;

/**
 * What is known of a network: its name, access point, DNS, proxy, VPN and anomalies.
 */
public interface SdkNetworkSecurityInfo {

    String getAccessPointHostName();

    List<AnomalousProperties> getAnomalousProperties();

    String getBssid();

    List<String> getDnsIpAddresses();

    String getNetworkName();

    NetworkType getNetworkType();

    String getProxyAddress();

    Integer getProxyPort();

    String getProxyProtocol();

    String getVpnLocalAddress();

    Boolean hasProxyConfigured();

    Boolean isConnected();

    Boolean isOnVpn();
}
