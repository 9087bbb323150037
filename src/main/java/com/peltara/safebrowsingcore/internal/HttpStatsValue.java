/*
 * Immutable value holding two long HTTP counters for connections inspected and URLs extracted,
 * serialized under the getter annotation keys. Equality, hashing and the text form all use these
 * two fields, connections first.
 */
package com.peltara.safebrowsingcore.internal;

import text.StringBuilders;
import decoding.StringDecoder;
import com.google.gson.annotations.SerializedName;

public abstract class HttpStatsValue extends SafeBrowsingStatsBase.HttpStats {

    public final long connectionsInspected;

    public final long urlsExtracted;

    public HttpStatsValue(long connectionsInspected, long urlsExtracted) {
        this.connectionsInspected = connectionsInspected;
        this.urlsExtracted = urlsExtracted;
    }

    @Override // com.peltara.safebrowsingcore.internal.SafeBrowsingStatsBase.HttpStats
    @SerializedName("connections_inspected")
    public final long getConnectionsInspected() {
        return this.connectionsInspected;
    }

    @Override // com.peltara.safebrowsingcore.internal.SafeBrowsingStatsBase.HttpStats
    @SerializedName("urls_extracted")
    public final long getUrlsExtracted() {
        return this.urlsExtracted;
    }

    @Override // java.lang.Object
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any HttpStats implementation and compares both counters through its getters.
        if (o instanceof SafeBrowsingStatsBase.HttpStats) {
            SafeBrowsingStatsBase.HttpStats other = (SafeBrowsingStatsBase.HttpStats) o;
            return this.connectionsInspected == other.getConnectionsInspected()
                    && this.urlsExtracted == other.getUrlsExtracted();
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // With connectionsInspected = 0 the first term is 1000003 * 1000003 wrapped to int, and
        // urlsExtracted, folded to an int by xoring its two 32-bit halves, is xored in last.
        return ((int) (this.connectionsInspected ^ this.connectionsInspected >>> 32) ^ 1000003) * 1000003
                ^ (int) (this.urlsExtracted ^ this.urlsExtracted >>> 32);
    }

    @Override // java.lang.Object
    public final String toString() {
        // Connections come first, then URLs, each after a decoded fragment; the helper adds the
        // closing fragment and returns the string.
        StringBuilder sb = new StringBuilder(StringDecoder.decode(720424427));
        sb.append(this.connectionsInspected);
        sb.append(StringDecoder.decode(2096796009));
        return StringBuilders.appendAndBuild(sb, this.urlsExtracted, StringDecoder.decode(142983128));
    }
}
