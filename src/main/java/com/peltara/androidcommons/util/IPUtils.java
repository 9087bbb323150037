package com.peltara.androidcommons.util;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.util.List;

/**
 * Sorts a network's addresses by kind.
 */
public class IPUtils {

    public IpAddressTypeCounter getIpv4AddressTypeCounter(List<Inet4Address> addresses) {
        return new IpAddressTypeCounter(addresses);
    }

    public IpAddressTypeCounter getIpv6AddressTypeCounter(List<Inet6Address> addresses) {
        return new IpAddressTypeCounter(addresses);
    }
}
