/*
 * Immutable value holding three dispatcher event counters, exposed through the DispatcherStats
 * getters whose @SerializedName annotations give the JSON keys. Equality, hashing and the text
 * form all use the same three fields in the order write, read, error.
 */
package com.peltara.safebrowsingcore.internal;

import text.StringBuilders;
import decoding.StringDecoder;
import com.google.gson.annotations.SerializedName;

public abstract class DispatcherStatsValue extends SafeBrowsingStatsBase.DispatcherStats {

    public final long writeEvents;

    public final long readEvents;
    public final long errorEvents;

    public DispatcherStatsValue(long writeEvents, long readEvents, long errorEvents) {
        this.writeEvents = writeEvents;
        this.readEvents = readEvents;
        this.errorEvents = errorEvents;
    }

    @Override // com.peltara.safebrowsingcore.internal.SafeBrowsingStatsBase.DispatcherStats
    @SerializedName("error_events")
    public final long getErrorEvents() {
        return this.errorEvents;
    }

    @Override // com.peltara.safebrowsingcore.internal.SafeBrowsingStatsBase.DispatcherStats
    @SerializedName("read_events")
    public final long getReadEvents() {
        return this.readEvents;
    }

    @Override // com.peltara.safebrowsingcore.internal.SafeBrowsingStatsBase.DispatcherStats
    @SerializedName("write_events")
    public final long getWriteEvents() {
        return this.writeEvents;
    }

    @Override // java.lang.Object
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any DispatcherStats implementation, not only this class, and compares the three
        // counters through its getters.
        if (o instanceof SafeBrowsingStatsBase.DispatcherStats) {
            SafeBrowsingStatsBase.DispatcherStats other = (SafeBrowsingStatsBase.DispatcherStats) o;
            return this.writeEvents == other.getWriteEvents() && this.readEvents == other.getReadEvents()
                    && this.errorEvents == other.getErrorEvents();
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Each long is folded to an int by xoring its high half into its low half, then mixed into
        // the running value by xor and multiplication by 1000003; for writeEvents = 4294967296 the
        // fold is 4294967296 ^ 1, which casts to the int 1.
        return (((int) (this.writeEvents ^ this.writeEvents >>> 32) ^ 1000003) * 1000003
                ^ (int) (this.readEvents ^ this.readEvents >>> 32)) * 1000003
                ^ (int) (this.errorEvents ^ this.errorEvents >>> 32);
    }

    @Override // java.lang.Object
    public final String toString() {
        // Each counter follows a decoded text fragment; the helper call appends errorEvents and
        // the closing fragment and returns the finished string.
        StringBuilder sb = new StringBuilder(StringDecoder.decode(1207210876));
        sb.append(this.writeEvents);
        sb.append(StringDecoder.decode(1482386282));
        sb.append(this.readEvents);
        sb.append(StringDecoder.decode(18465441));
        return StringBuilders.appendAndBuild(sb, this.errorEvents, StringDecoder.decode(1546331956));
    }
}
