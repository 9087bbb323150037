/*
 * Immutable value describing one DNS server endpoint: two ints (port and protocol) and two long
 * packet counters, serialized under the getter annotation keys. Equality accepts any
 * DnsServerEndpointStats, and the hash mixes the fields in constructor order.
 */
package com.peltara.safebrowsingcore.internal;

import text.StringBuilders;
import decoding.StringDecoder;
import com.google.gson.annotations.SerializedName;

public abstract class EndpointStatsValue extends SafeBrowsingStatsBase.DnsStats.DnsServer.DnsServerEndpointStats {

    public final int port;

    public final int protocol;
    public final long packetsSent;
    public final long packetsReceived;

    /**
     * Parameters are positional; port and protocol are both ints and both packet counters are
     * longs, so swapping two of the same type still compiles.
     */
    public EndpointStatsValue(int port, int protocol, long packetsSent, long packetsReceived) {
        this.port = port;
        this.protocol = protocol;
        this.packetsSent = packetsSent;
        this.packetsReceived = packetsReceived;
    }

    @Override // com.peltara.safebrowsingcore.internal.SafeBrowsingStatsBase.DnsStats.DnsServer.DnsServerEndpointStats
    @SerializedName("packets_received")
    public final long getPacketsReceived() {
        return this.packetsReceived;
    }

    @Override // com.peltara.safebrowsingcore.internal.SafeBrowsingStatsBase.DnsStats.DnsServer.DnsServerEndpointStats
    @SerializedName("packets_sent")
    public final long getPacketsSent() {
        return this.packetsSent;
    }

    @Override // com.peltara.safebrowsingcore.internal.SafeBrowsingStatsBase.DnsStats.DnsServer.DnsServerEndpointStats
    @SerializedName("port")
    public final int getPort() {
        return this.port;
    }

    @Override // com.peltara.safebrowsingcore.internal.SafeBrowsingStatsBase.DnsStats.DnsServer.DnsServerEndpointStats
    @SerializedName("protocol")
    public final int getProtocol() {
        return this.protocol;
    }

    @Override // java.lang.Object
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof SafeBrowsingStatsBase.DnsStats.DnsServer.DnsServerEndpointStats) {
            SafeBrowsingStatsBase.DnsStats.DnsServer.DnsServerEndpointStats other =
                    (SafeBrowsingStatsBase.DnsStats.DnsServer.DnsServerEndpointStats) o;
            // Compares through the other object's getters, so a different implementation with
            // equal field values counts as equal.
            return this.port == other.getPort() && this.protocol == other.getProtocol()
                    && this.packetsSent == other.getPacketsSent() && this.packetsReceived == other.getPacketsReceived();
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Ints need no folding and are mixed in directly; for port 53 the first step gives 53 ^
        // 1000003 = 1000054 before the multiply.
        int result = ((this.port ^ 1000003) * 1000003 ^ this.protocol) * 1000003;
        // The two long counters are folded to ints by xoring their upper 32 bits into the lower 32
        // before mixing, so a count of exactly 4294967296 contributes 1.
        return (result ^ (int) (this.packetsSent ^ this.packetsSent >>> 32)) * 1000003
                ^ (int) (this.packetsReceived ^ this.packetsReceived >>> 32);
    }

    @Override // java.lang.Object
    public final String toString() {
        // Fields appear in the order port, protocol, packets sent, packets received, each after a
        // decoded fragment, and the helper appends the final value and closing fragment.
        StringBuilder sb = new StringBuilder(StringDecoder.decode(1006339515));
        sb.append(this.port);
        sb.append(StringDecoder.decode(1936349590));
        sb.append(this.protocol);
        sb.append(StringDecoder.decode(1298387506));
        sb.append(this.packetsSent);
        sb.append(StringDecoder.decode(592804056));
        return StringBuilders.appendAndBuild(sb, this.packetsReceived, StringDecoder.decode(444235605));
    }
}
