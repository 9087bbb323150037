package com.peltara.androidcommons.util;

import java.net.InetAddress;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

/**
 * How many addresses of each kind (loopback, link-local, site-local, multicast, global) a list
 * holds.
 */
public final class IpAddressTypeCounter {

    private final Map<String, Integer> counts = new TreeMap<>();

    public IpAddressTypeCounter(Collection<? extends InetAddress> addresses) {
        if (addresses != null) {
            for (InetAddress address : addresses) {
                counts.merge(typeOf(address), 1, Integer::sum);
            }
        }
    }

    static String typeOf(InetAddress address) {
        if (address.isLoopbackAddress()) {
            return "loopback";
        } else if (address.isLinkLocalAddress()) {
            return "linklocal";
        } else if (address.isSiteLocalAddress()) {
            return "sitelocal";
        } else if (address.isMulticastAddress()) {
            return "multicast";
        }
        return "global";
    }

    public int count(String type) {
        Integer count = counts.get(type);
        return count == null ? 0 : count;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IpAddressTypeCounter && counts.equals(((IpAddressTypeCounter) o).counts);
    }

    @Override
    public int hashCode() {
        return counts.hashCode();
    }

    @Override
    public String toString() {
        return counts.toString();
    }
}
