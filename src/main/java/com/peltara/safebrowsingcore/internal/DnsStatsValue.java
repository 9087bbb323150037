/*
 * Immutable value for DNS inspection figures: three long counters plus a required list of
 * per-server entries, serialized under the keys named in the getter annotations. The constructor
 * rejects a null list, so equals, hashCode and toString can use the list without null checks.
 */
package com.peltara.safebrowsingcore.internal;

import decoding.StringDecoder;
import com.google.gson.annotations.SerializedName;
import logging.LogMessageBuilder;

import java.util.List;

public abstract class DnsStatsValue extends SafeBrowsingStatsBase.DnsStats {

    public final long packetsInspected;

    public final long hostnamesExtracted;
    public final long queriesBlocked;

    /**
     * Stored exactly as passed, with no copy in this class, so later changes made through the
     * caller's reference are visible here.
     */
    public final List<SafeBrowsingStatsBase.DnsStats.DnsServer> servers;

    public DnsStatsValue(long packetsInspected, long hostnamesExtracted, long queriesBlocked, List<SafeBrowsingStatsBase.DnsStats.DnsServer> list) {
        this.packetsInspected = packetsInspected;
        this.hostnamesExtracted = hostnamesExtracted;
        this.queriesBlocked = queriesBlocked;
        // The counters are assigned before this check, but a null list throws NullPointerException
        // with a decoded message and no instance is produced.
        if (list != null) {
            this.servers = list;
            return;
        }
        throw new NullPointerException(StringDecoder.decode(1744429112));
    }

    @Override // com.peltara.safebrowsingcore.internal.SafeBrowsingStatsBase.DnsStats
    @SerializedName("hostnames_extracted")
    public final long getHostnamesExtracted() {
        return this.hostnamesExtracted;
    }

    @Override // com.peltara.safebrowsingcore.internal.SafeBrowsingStatsBase.DnsStats
    @SerializedName("packets_inspected")
    public final long getPacketsInspected() {
        return this.packetsInspected;
    }

    @Override // com.peltara.safebrowsingcore.internal.SafeBrowsingStatsBase.DnsStats
    @SerializedName("queries_blocked")
    public final long getQueriesBlocked() {
        return this.queriesBlocked;
    }

    @Override // com.peltara.safebrowsingcore.internal.SafeBrowsingStatsBase.DnsStats
    @SerializedName("servers")
    public final List<SafeBrowsingStatsBase.DnsStats.DnsServer> getServers() {
        return this.servers;
    }

    @Override // java.lang.Object
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof SafeBrowsingStatsBase.DnsStats) {
            SafeBrowsingStatsBase.DnsStats other = (SafeBrowsingStatsBase.DnsStats) o;
            // List equality is element by element and order matters, so the same servers in a
            // different order make two values unequal.
            return this.packetsInspected == other.getPacketsInspected()
                    && this.hostnamesExtracted == other.getHostnamesExtracted()
                    && this.queriesBlocked == other.getQueriesBlocked() && this.servers.equals(other.getServers());
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Same fold-and-multiply scheme as the other stats values, with the list's own hashCode
        // mixed in last; because List hashing depends on element order, it agrees with the
        // order-sensitive equals.
        return ((((int) (this.packetsInspected ^ this.packetsInspected >>> 32) ^ 1000003) * 1000003
                ^ (int) (this.hostnamesExtracted ^ this.hostnamesExtracted >>> 32)) * 1000003
                ^ (int) (this.queriesBlocked ^ this.queriesBlocked >>> 32)) * 1000003 ^ this.servers.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder(StringDecoder.decode(2123123099));
        sb.append(this.packetsInspected);
        sb.append(StringDecoder.decode(564084921));
        sb.append(this.hostnamesExtracted);
        sb.append(StringDecoder.decode(1381243145));
        sb.append(this.queriesBlocked);
        sb.append(StringDecoder.decode(2136670388));
        // The server list is passed to the helper together with the closing fragment rather than
        // appended here; the helper returns the final text.
        return LogMessageBuilder.build(sb, this.servers, StringDecoder.decode(325984245));
    }
}
