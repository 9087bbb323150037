/*
 * Immutable value for one DNS server: a required address string and a required list of endpoint
 * stats, serialized under the getter annotation keys. Both are null-checked in the constructor, so
 * equals, hashCode and toString dereference them directly.
 */
package com.peltara.safebrowsingcore.internal;

import decoding.StringDecoder;
import com.google.gson.annotations.SerializedName;
import logging.LogMessageBuilder;

import java.util.List;

public abstract class ServerStatsValue extends SafeBrowsingStatsBase.DnsStats.DnsServer {

    public final String address;

    /**
     * Kept as the same list object the caller passed; this class makes no copy.
     */
    public final List<SafeBrowsingStatsBase.DnsStats.DnsServer.DnsServerEndpointStats> endpointStats;

    public ServerStatsValue(String str, List<SafeBrowsingStatsBase.DnsStats.DnsServer.DnsServerEndpointStats> list) {
        // The address is checked first, so when both arguments are null the address check is the
        // one that throws.
        if (str != null) {
            this.address = str;
            if (list != null) {
                this.endpointStats = list;
                return;
            }
            // Non-null address but null list: throws NullPointerException with its own decoded
            // message, different from the one used for a null address.
            throw new NullPointerException(StringDecoder.decode(194983667));
        }
        throw new NullPointerException(StringDecoder.decode(954928647));
    }

    @Override // com.peltara.safebrowsingcore.internal.SafeBrowsingStatsBase.DnsStats.DnsServer
    @SerializedName("address")
    public final String getAddress() {
        return this.address;
    }

    @Override // com.peltara.safebrowsingcore.internal.SafeBrowsingStatsBase.DnsStats.DnsServer
    @SerializedName("endpoint_stats")
    public final List<SafeBrowsingStatsBase.DnsStats.DnsServer.DnsServerEndpointStats> getEndpointStats() {
        return this.endpointStats;
    }

    @Override // java.lang.Object
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof SafeBrowsingStatsBase.DnsStats.DnsServer) {
            SafeBrowsingStatsBase.DnsStats.DnsServer other = (SafeBrowsingStatsBase.DnsStats.DnsServer) o;
            // String equality on the address, then order-sensitive list equality on the endpoints;
            // any DnsServer implementation can match.
            return this.address.equals(other.getAddress()) && this.endpointStats.equals(other.getEndpointStats());
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // The address hash is xored with 1000003, multiplied by 1000003, and the list hash is
        // xored in, so both fields affect the result.
        return (this.address.hashCode() ^ 1000003) * 1000003 ^ this.endpointStats.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder(StringDecoder.decode(966231785));
        sb.append(this.address);
        sb.append(StringDecoder.decode(1542121105));
        // The endpoint list goes to the helper with the closing fragment; the helper produces the
        // returned text.
        return LogMessageBuilder.build(sb, this.endpointStats, StringDecoder.decode(251666376));
    }
}
