/*
 * Immutable value holding ten long flow counters, split into TCP and UDP pairs for flows created,
 * peak concurrency, timeouts and port blocks, plus tunnel bytes sent and received. Each getter
 * carries the JSON key used for serialization. equals, hashCode and toString walk the fields in
 * one fixed order, the constructor order. Adding a field means updating the constructor, the
 * getter set, equals, hashCode and toString together, or equal values could hash differently or
 * print incompletely.
 */
package com.peltara.safebrowsingcore.internal;

import text.StringBuilders;
import decoding.StringDecoder;
import com.google.gson.annotations.SerializedName;

public abstract class FlowStatsValue extends SafeBrowsingStatsBase.FlowStats {

    /**
     * Every counter is a public final long, set once in the constructor and never changed
     * afterwards.
     */
    public final long tcpFlowsCreated;
    public final long udpFlowsCreated;
    public final long maxConcurrentTcpFlows;
    public final long maxConcurrentUdpFlows;
    public final long tcpFlowsTimedOut;
    public final long udpFlowsTimedOut;
    public final long bytesSentTunnel;
    public final long bytesReceivedTunnel;
    /**
     * The port-blocked pair is stored UDP first, the reverse of the TCP-first order used for the
     * pairs above.
     */
    public final long udpFlowsPortBlocked;
    public final long tcpFlowsPortBlocked;

    /**
     * Ten positional long parameters; the last two take UDP before TCP, so callers written to the
     * TCP-first pattern of the earlier pairs would silently swap them.
     */
    public FlowStatsValue(long tcpFlowsCreated, long udpFlowsCreated, long maxConcurrentTcpFlows, long maxConcurrentUdpFlows, long tcpFlowsTimedOut, long udpFlowsTimedOut, long bytesSentTunnel, long bytesReceivedTunnel, long udpFlowsPortBlocked, long tcpFlowsPortBlocked) {
        // Plain assignment with no range checks; negative or overflowed counts are stored as
        // given.
        this.tcpFlowsCreated = tcpFlowsCreated;
        this.udpFlowsCreated = udpFlowsCreated;
        this.maxConcurrentTcpFlows = maxConcurrentTcpFlows;
        this.maxConcurrentUdpFlows = maxConcurrentUdpFlows;
        this.tcpFlowsTimedOut = tcpFlowsTimedOut;
        this.udpFlowsTimedOut = udpFlowsTimedOut;
        this.bytesSentTunnel = bytesSentTunnel;
        this.bytesReceivedTunnel = bytesReceivedTunnel;
        this.udpFlowsPortBlocked = udpFlowsPortBlocked;
        this.tcpFlowsPortBlocked = tcpFlowsPortBlocked;
    }

    /**
     * Getters are not in field order; the annotation on each one, not its position in the class,
     * decides the serialized key.
     */
    @Override // com.peltara.safebrowsingcore.internal.SafeBrowsingStatsBase.FlowStats
    @SerializedName("bytes_received_tunnel")
    public final long getBytesReceivedTunnel() {
        return this.bytesReceivedTunnel;
    }

    @Override // com.peltara.safebrowsingcore.internal.SafeBrowsingStatsBase.FlowStats
    @SerializedName("bytes_sent_tunnel")
    public final long getBytesSentTunnel() {
        return this.bytesSentTunnel;
    }

    @Override // com.peltara.safebrowsingcore.internal.SafeBrowsingStatsBase.FlowStats
    @SerializedName("max_concurrent_tcp_flows")
    public final long getMaxConcurrentTcpFlows() {
        return this.maxConcurrentTcpFlows;
    }

    @Override // com.peltara.safebrowsingcore.internal.SafeBrowsingStatsBase.FlowStats
    @SerializedName("max_concurrent_udp_flows")
    public final long getMaxConcurrentUdpFlows() {
        return this.maxConcurrentUdpFlows;
    }

    @Override // com.peltara.safebrowsingcore.internal.SafeBrowsingStatsBase.FlowStats
    @SerializedName("tcp_flows_created")
    public final long getTcpFlowsCreated() {
        return this.tcpFlowsCreated;
    }

    @Override // java.lang.Object
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any FlowStats implementation and compares all ten counters through its getters
        // in constructor order, stopping at the first mismatch.
        if (o instanceof SafeBrowsingStatsBase.FlowStats) {
            SafeBrowsingStatsBase.FlowStats other = (SafeBrowsingStatsBase.FlowStats) o;
            // A single differing counter makes two values unequal; nothing is treated as tolerance
            // or ignored.
            return this.tcpFlowsCreated == other.getTcpFlowsCreated()
                    && this.udpFlowsCreated == other.getUdpFlowsCreated()
                    && this.maxConcurrentTcpFlows == other.getMaxConcurrentTcpFlows()
                    && this.maxConcurrentUdpFlows == other.getMaxConcurrentUdpFlows()
                    && this.tcpFlowsTimedOut == other.getTcpFlowsTimedOut()
                    && this.udpFlowsTimedOut == other.getUdpFlowsTimedOut()
                    && this.bytesSentTunnel == other.getBytesSentTunnel()
                    && this.bytesReceivedTunnel == other.getBytesReceivedTunnel()
                    && this.udpFlowsPortBlocked == other.getUdpFlowsPortBlocked()
                    && this.tcpFlowsPortBlocked == other.getTcpFlowsPortBlocked();
        }
        return false;
    }

    @Override // com.peltara.safebrowsingcore.internal.SafeBrowsingStatsBase.FlowStats
    @SerializedName("tcp_flows_port_blocked")
    public final long getTcpFlowsPortBlocked() {
        return this.tcpFlowsPortBlocked;
    }

    @Override // com.peltara.safebrowsingcore.internal.SafeBrowsingStatsBase.FlowStats
    @SerializedName("tcp_flows_timed_out")
    public final long getTcpFlowsTimedOut() {
        return this.tcpFlowsTimedOut;
    }

    @Override // com.peltara.safebrowsingcore.internal.SafeBrowsingStatsBase.FlowStats
    @SerializedName("udp_flows_created")
    public final long getUdpFlowsCreated() {
        return this.udpFlowsCreated;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Starts the hash from tcpFlowsCreated xored with 1000003, multiplies by 1000003, then
        // xors in udpFlowsCreated; each long is first reduced to an int by xoring its high 32 bits
        // into its low 32.
        int result = ((int) (this.tcpFlowsCreated ^ this.tcpFlowsCreated >>> 32) ^ 1000003) * 1000003
                ^ (int) (this.udpFlowsCreated ^ this.udpFlowsCreated >>> 32);
        // Each following line repeats the step: multiply the running int by 1000003 (wrapping on
        // overflow) and xor in the next folded counter, so swapping two counters' values usually
        // changes the hash.
        result = result * 1000003 ^ (int) (this.maxConcurrentTcpFlows ^ this.maxConcurrentTcpFlows >>> 32);
        result = result * 1000003 ^ (int) (this.maxConcurrentUdpFlows ^ this.maxConcurrentUdpFlows >>> 32);
        result = result * 1000003 ^ (int) (this.tcpFlowsTimedOut ^ this.tcpFlowsTimedOut >>> 32);
        result = result * 1000003 ^ (int) (this.udpFlowsTimedOut ^ this.udpFlowsTimedOut >>> 32);
        result = result * 1000003 ^ (int) (this.bytesSentTunnel ^ this.bytesSentTunnel >>> 32);
        result = result * 1000003 ^ (int) (this.bytesReceivedTunnel ^ this.bytesReceivedTunnel >>> 32);
        result = result * 1000003 ^ (int) (this.udpFlowsPortBlocked ^ this.udpFlowsPortBlocked >>> 32);
        // The last mix uses tcpFlowsPortBlocked, matching its last place in the constructor and in
        // equals.
        return result * 1000003 ^ (int) (this.tcpFlowsPortBlocked ^ this.tcpFlowsPortBlocked >>> 32);
    }

    @Override // com.peltara.safebrowsingcore.internal.SafeBrowsingStatsBase.FlowStats
    @SerializedName("udp_flows_port_blocked")
    public final long getUdpFlowsPortBlocked() {
        return this.udpFlowsPortBlocked;
    }

    @Override // com.peltara.safebrowsingcore.internal.SafeBrowsingStatsBase.FlowStats
    @SerializedName("udp_flows_timed_out")
    public final long getUdpFlowsTimedOut() {
        return this.udpFlowsTimedOut;
    }

    @Override // java.lang.Object
    public final String toString() {
        // Writes the ten counters in constructor order, each after a decoded fragment.
        StringBuilder sb = new StringBuilder(StringDecoder.decode(1927847597));
        sb.append(this.tcpFlowsCreated);
        sb.append(StringDecoder.decode(199228551));
        sb.append(this.udpFlowsCreated);
        sb.append(StringDecoder.decode(153151218));
        sb.append(this.maxConcurrentTcpFlows);
        sb.append(StringDecoder.decode(555897557));
        sb.append(this.maxConcurrentUdpFlows);
        sb.append(StringDecoder.decode(1234260740));
        sb.append(this.tcpFlowsTimedOut);
        sb.append(StringDecoder.decode(1347406785));
        sb.append(this.udpFlowsTimedOut);
        sb.append(StringDecoder.decode(1563569611));
        sb.append(this.bytesSentTunnel);
        sb.append(StringDecoder.decode(297355908));
        sb.append(this.bytesReceivedTunnel);
        sb.append(StringDecoder.decode(1893487855));
        sb.append(this.udpFlowsPortBlocked);
        sb.append(StringDecoder.decode(403423786));
        // The helper appends tcpFlowsPortBlocked and the closing fragment and returns the
        // completed string.
        return StringBuilders.appendAndBuild(sb, this.tcpFlowsPortBlocked, StringDecoder.decode(1588476360));
    }
}
