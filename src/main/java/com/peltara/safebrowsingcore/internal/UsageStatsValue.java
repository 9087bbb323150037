/*
 * Immutable top-level usage report: a start time, an end time and seven nested stats objects, each
 * exposed through a getter whose @SerializedName annotation gives its JSON key. The nested objects
 * are stored as given and may be null; equals, hashCode and toString handle null for each one.
 * Equality compares through the SafeBrowsingStatsBase getters, so any implementation of that base
 * type can match.
 */
package com.peltara.safebrowsingcore.internal;

import decoding.StringDecoder;
import com.google.gson.annotations.SerializedName;

public abstract class UsageStatsValue extends SafeBrowsingStatsBase {

    /**
     * Stored as a raw long with no unit conversion and no check that it is not after endTime.
     */
    public final long startTime;

    public final long endTime;

    /**
     * Any of the seven nested stats fields can be null, unlike the list fields of the DNS value
     * types, which the constructor requires.
     */
    public final TcpStats tcpStats;

    public final UdpStats udpStats;

    public final FlowStats flowStats;

    public final HttpStats httpStats;

    public final TlsStats tlsStats;

    public final DnsStats dnsStats;

    public final DispatcherStats dispatcherStats;

    /**
     * Nine positional parameters with no validation; the seven nested stats have distinct types,
     * so swapping two of them does not compile, but swapping startTime and endTime does.
     */
    public UsageStatsValue(long startTime, long endTime, TcpStats tcpStats, UdpStats udpStats, FlowStats flowStats, HttpStats httpStats, TlsStats tlsStats, DnsStats dnsStats, DispatcherStats dispatcherStats) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.tcpStats = tcpStats;
        this.udpStats = udpStats;
        this.flowStats = flowStats;
        this.httpStats = httpStats;
        this.tlsStats = tlsStats;
        this.dnsStats = dnsStats;
        this.dispatcherStats = dispatcherStats;
    }

    @Override // com.peltara.safebrowsingcore.internal.SafeBrowsingStatsBase
    @SerializedName("dispatcher_stats")
    public final DispatcherStats getDispatcherStats() {
        return this.dispatcherStats;
    }

    @Override // com.peltara.safebrowsingcore.internal.SafeBrowsingStatsBase
    @SerializedName("dns_stats")
    public final DnsStats getDnsStats() {
        return this.dnsStats;
    }

    @Override // com.peltara.safebrowsingcore.internal.SafeBrowsingStatsBase
    @SerializedName("end_time")
    public final long getEndTime() {
        return this.endTime;
    }

    @Override // com.peltara.safebrowsingcore.internal.SafeBrowsingStatsBase
    @SerializedName("flow_stats")
    public final FlowStats getFlowStats() {
        return this.flowStats;
    }

    @Override // com.peltara.safebrowsingcore.internal.SafeBrowsingStatsBase
    @SerializedName("http_stats")
    public final HttpStats getHttpStats() {
        return this.httpStats;
    }

    @Override // java.lang.Object
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares both times first, then each nested object in constructor order; a null field
        // matches only a null getter result on the other side.
        if (o instanceof SafeBrowsingStatsBase) {
            SafeBrowsingStatsBase other = (SafeBrowsingStatsBase) o;
            // Nested comparisons call each stats object's own equals, which in the value classes
            // above also accepts other implementations of the same base type.
            return this.startTime == other.getStartTime() && this.endTime == other.getEndTime()
                    && (this.tcpStats == null ? other.getTcpStats() == null : this.tcpStats.equals(other.getTcpStats()))
                    && (this.udpStats == null ? other.getUdpStats() == null : this.udpStats.equals(other.getUdpStats()))
                    && (this.flowStats == null ? other.getFlowStats() == null : this.flowStats.equals(other.getFlowStats()))
                    && (this.httpStats == null ? other.getHttpStats() == null : this.httpStats.equals(other.getHttpStats()))
                    && (this.tlsStats == null ? other.getTlsStats() == null : this.tlsStats.equals(other.getTlsStats()))
                    && (this.dnsStats == null ? other.getDnsStats() == null : this.dnsStats.equals(other.getDnsStats()))
                    && (this.dispatcherStats == null ? other.getDispatcherStats() == null
                            : this.dispatcherStats.equals(other.getDispatcherStats()));
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // The two times are folded from long to int by xoring their 32-bit halves and mixed with
        // 1000003 like the counters in the nested values.
        int result = ((int) (this.startTime ^ this.startTime >>> 32) ^ 1000003) * 1000003
                ^ (int) (this.endTime ^ this.endTime >>> 32);
        // A null nested object contributes 0, so a report with all seven absent still gets a hash
        // built only from the two times.
        result = result * 1000003 ^ (this.tcpStats == null ? 0 : this.tcpStats.hashCode());
        result = result * 1000003 ^ (this.udpStats == null ? 0 : this.udpStats.hashCode());
        result = result * 1000003 ^ (this.flowStats == null ? 0 : this.flowStats.hashCode());
        result = result * 1000003 ^ (this.httpStats == null ? 0 : this.httpStats.hashCode());
        result = result * 1000003 ^ (this.tlsStats == null ? 0 : this.tlsStats.hashCode());
        result = result * 1000003 ^ (this.dnsStats == null ? 0 : this.dnsStats.hashCode());
        // The dispatcher stats are mixed last, matching their last place in the constructor and in
        // equals.
        return result * 1000003 ^ (this.dispatcherStats == null ? 0 : this.dispatcherStats.hashCode());
    }

    @Override // com.peltara.safebrowsingcore.internal.SafeBrowsingStatsBase
    @SerializedName("start_time")
    public final long getStartTime() {
        return this.startTime;
    }

    @Override // com.peltara.safebrowsingcore.internal.SafeBrowsingStatsBase
    @SerializedName("tcp_stats")
    public final TcpStats getTcpStats() {
        return this.tcpStats;
    }

    @Override // com.peltara.safebrowsingcore.internal.SafeBrowsingStatsBase
    @SerializedName("tls_stats")
    public final TlsStats getTlsStats() {
        return this.tlsStats;
    }

    @Override // com.peltara.safebrowsingcore.internal.SafeBrowsingStatsBase
    @SerializedName("udp_stats")
    public final UdpStats getUdpStats() {
        return this.udpStats;
    }

    @Override // java.lang.Object
    public final String toString() {
        // Each field follows a decoded fragment; nested objects are appended through their own
        // toString, and a null one appears as the text null.
        StringBuilder sb = new StringBuilder(StringDecoder.decode(704893278));
        sb.append(this.startTime);
        sb.append(StringDecoder.decode(1234844930));
        sb.append(this.endTime);
        sb.append(StringDecoder.decode(800924781));
        sb.append(this.tcpStats);
        sb.append(StringDecoder.decode(365063677));
        sb.append(this.udpStats);
        sb.append(StringDecoder.decode(2145401264));
        sb.append(this.flowStats);
        sb.append(StringDecoder.decode(1884870788));
        sb.append(this.httpStats);
        sb.append(StringDecoder.decode(292637731));
        sb.append(this.tlsStats);
        sb.append(StringDecoder.decode(1355283745));
        sb.append(this.dnsStats);
        sb.append(StringDecoder.decode(45762895));
        sb.append(this.dispatcherStats);
        // Unlike the other value types, this one adds its closing fragment directly and calls
        // toString itself instead of using a helper.
        sb.append(StringDecoder.decode(118678073));
        return sb.toString();
    }
}
