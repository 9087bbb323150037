package com.peltara.androidcommons.network;

import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.List;

/**
 * State of the device's networks: addresses, DNS servers, proxy, VPN and private DNS.
 */
public interface NetworkInfoProvider {

    /** Whether the private DNS mode is read from the link properties (ON) or always OFF. */
    enum PrivateDnsHandling { ON, OFF }

    enum PrivateDnsMode { OFF, OPPORTUNISTIC, STRICT }

    ConnectivityManager.NetworkCallback getNetworkCallback();

    LinkProperties getActiveNetworkLinkProperties();

    Integer getActiveNetworkType();

    List<LinkAddress> getAllIpv4LinkAddresses();

    List<LinkAddress> getAllIpv6LinkAddresses();

    List<InetAddress> getAllVpnNetworks();

    List<String> getDnsServerNames();

    List<InetAddress> getDnsServers();

    List<Inet4Address> getIpv4Addresses();

    List<Inet6Address> getIpv6Addresses();

    PrivateDnsMode getPrivateDnsMode();

    String getPrivateDnsServerName();

    String getProxyInfoHost(LinkProperties linkProperties);

    Inet4Address getUnderlyingNetworkIpv4Address();

    Inet6Address getUnderlyingNetworkIpv6Address();

    boolean hasProxy();

    boolean isActiveNetworkTypeVpn();

    boolean isConnectedToLookoutVpn();

    boolean isNetworkConnected();

    boolean isNetworkTypeVpn(Network network);

    boolean matchesUnderlyingNetwork(LinkProperties vpnLinkProperties);
}
