package com.peltara.androidcommons.network;

import com.peltara.androidcommons.util.IpAddressTypeCounter;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * A snapshot of the active network: its addresses, DNS servers, type, proxy, connection and
 * private DNS mode.
 */
public final class ActiveNetworkInfo {

    private final List<Inet4Address> ipv4Addresses;
    private final List<Inet6Address> ipv6Addresses;
    private final List<String> dnsServers;
    private final Integer networkType;
    private final boolean hasProxy;
    private final IpAddressTypeCounter ipv4AddressTypeCounter;
    private final IpAddressTypeCounter ipv6AddressTypeCounter;
    private final boolean connected;
    private final NetworkInfoProvider.PrivateDnsMode privateDnsMode;

    ActiveNetworkInfo(Builder b) {
        ipv4Addresses = b.ipv4Addresses == null ? Collections.<Inet4Address>emptyList() : b.ipv4Addresses;
        ipv6Addresses = b.ipv6Addresses == null ? Collections.<Inet6Address>emptyList() : b.ipv6Addresses;
        dnsServers = b.dnsServers == null ? Collections.<String>emptyList() : b.dnsServers;
        networkType = b.networkType;
        hasProxy = b.hasProxy;
        ipv4AddressTypeCounter = b.ipv4AddressTypeCounter;
        ipv6AddressTypeCounter = b.ipv6AddressTypeCounter;
        connected = b.connected;
        privateDnsMode = b.privateDnsMode;
    }

    public static Builder builder() {
        return new Builder();
    }

    public List<Inet4Address> getIpv4Addresses() {
        return ipv4Addresses;
    }

    public List<Inet6Address> getIpv6Addresses() {
        return ipv6Addresses;
    }

    public boolean hasIpv4Address() {
        return !ipv4Addresses.isEmpty();
    }

    public boolean hasIpv6Address() {
        return !ipv6Addresses.isEmpty();
    }

    public List<String> getDnsServers() {
        return dnsServers;
    }

    public Integer getNetworkType() {
        return networkType;
    }

    public boolean getHasProxy() {
        return hasProxy;
    }

    public IpAddressTypeCounter getIpv4AddressTypeCounter() {
        return ipv4AddressTypeCounter;
    }

    public IpAddressTypeCounter getIpv6AddressTypeCounter() {
        return ipv6AddressTypeCounter;
    }

    public boolean getConnected() {
        return connected;
    }

    public NetworkInfoProvider.PrivateDnsMode getPrivateDnsMode() {
        return privateDnsMode;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ActiveNetworkInfo)) {
            return false;
        }
        ActiveNetworkInfo other = (ActiveNetworkInfo) o;
        return ipv4Addresses.equals(other.ipv4Addresses) && ipv6Addresses.equals(other.ipv6Addresses)
                && dnsServers.equals(other.dnsServers) && Objects.equals(networkType, other.networkType)
                && hasProxy == other.hasProxy && connected == other.connected
                && Objects.equals(ipv4AddressTypeCounter, other.ipv4AddressTypeCounter)
                && Objects.equals(ipv6AddressTypeCounter, other.ipv6AddressTypeCounter)
                && privateDnsMode == other.privateDnsMode;
    }

    @Override
    public int hashCode() {
        return Objects.hash(ipv4Addresses, ipv6Addresses, dnsServers, networkType, hasProxy, connected,
                ipv4AddressTypeCounter, ipv6AddressTypeCounter, privateDnsMode);
    }

    @Override
    public String toString() {
        return "ActiveNetworkInfo{type=" + networkType + ", connected=" + connected + ", ipv4="
                + ipv4AddressTypeCounter + ", ipv6=" + ipv6AddressTypeCounter + ", dns=" + dnsServers.size()
                + ", proxy=" + hasProxy + ", privateDns=" + privateDnsMode + "}";
    }

    public static final class Builder {
        List<Inet4Address> ipv4Addresses;
        List<Inet6Address> ipv6Addresses;
        List<String> dnsServers;
        Integer networkType;
        boolean hasProxy;
        IpAddressTypeCounter ipv4AddressTypeCounter;
        IpAddressTypeCounter ipv6AddressTypeCounter;
        boolean connected;
        NetworkInfoProvider.PrivateDnsMode privateDnsMode;

        public Builder ipv4Addresses(List<Inet4Address> value) {
            ipv4Addresses = value;
            return this;
        }

        public Builder ipv6Addresses(List<Inet6Address> value) {
            ipv6Addresses = value;
            return this;
        }

        public Builder dnsServers(List<String> value) {
            dnsServers = value;
            return this;
        }

        public Builder networkType(Integer value) {
            networkType = value;
            return this;
        }

        public Builder hasProxy(boolean value) {
            hasProxy = value;
            return this;
        }

        public Builder ipv4AddressTypeCounter(IpAddressTypeCounter value) {
            ipv4AddressTypeCounter = value;
            return this;
        }

        public Builder ipv6AddressTypeCounter(IpAddressTypeCounter value) {
            ipv6AddressTypeCounter = value;
            return this;
        }

        public Builder connected(boolean value) {
            connected = value;
            return this;
        }

        public Builder privateDnsMode(NetworkInfoProvider.PrivateDnsMode value) {
            privateDnsMode = value;
            return this;
        }

        public ActiveNetworkInfo build() {
            return new ActiveNetworkInfo(this);
        }
    }
}
