/*
 * Immutable holder for three TLS counters, set once by the constructor and read through final
 * getters annotated with JSON keys. equals matches any TlsStats with the same three values.
 * hashCode and toString use the fields in constructor order, not in the order the getters are
 * declared.
 */
package com.peltara.safebrowsingcore.internal;

import com.peltara.safebrowsingcore.internal.SafeBrowsingStatsBase.TlsStats;
import app.compat.StringConcatHelper;
import app.strings.NativeCore;

public abstract class TlsStatsValue extends TlsStats {
    public final long tlsConnectionsInspected;
    public final long tlsHostnamesExtracted;
    public final long httpTlsConnectionsBlocked;

    public TlsStatsValue(final long tlsConnectionsInspected, final long tlsHostnamesExtracted,
            final long httpTlsConnectionsBlocked) {
        this.tlsConnectionsInspected = tlsConnectionsInspected;
        this.tlsHostnamesExtracted = tlsHostnamesExtracted;
        this.httpTlsConnectionsBlocked = httpTlsConnectionsBlocked;
    }

    @Override
    @com.google.gson.annotations.SerializedName("http_tls_connections_blocked")
    public final long getHttpTlsConnectionsBlocked() {
        return httpTlsConnectionsBlocked;
    }

    @Override
    @com.google.gson.annotations.SerializedName("tls_connections_inspected")
    public final long getTlsConnectionsInspected() {
        return tlsConnectionsInspected;
    }

    @Override
    @com.google.gson.annotations.SerializedName("tls_hostnames_extracted")
    public final long getTlsHostnamesExtracted() {
        return tlsHostnamesExtracted;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }

        // Values come from the other object's getters, so equality works across implementations of
        // TlsStats. Comparison and hashing both follow the order inspected, extracted, blocked.
        if (obj instanceof TlsStats) {
            TlsStats other = (TlsStats) obj;
            return this.tlsConnectionsInspected == other.getTlsConnectionsInspected()
                && this.tlsHostnamesExtracted == other.getTlsHostnamesExtracted()
                && this.httpTlsConnectionsBlocked == other.getHttpTlsConnectionsBlocked();
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // With all three counters zero, each XOR adds nothing, so the hash is 1000003 cubed,
        // wrapped to int.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (int) ((this.tlsConnectionsInspected >>> 32) ^ this.tlsConnectionsInspected);
        h$ *= 1000003;
        h$ ^= (int) ((this.tlsHostnamesExtracted >>> 32) ^ this.tlsHostnamesExtracted);
        h$ *= 1000003;
        h$ ^= (int) ((this.httpTlsConnectionsBlocked >>> 32) ^ this.httpTlsConnectionsBlocked);
        return h$;
    }

    @Override
    public final String toString() {
        // Labels from NativeCore.getString alternate with the counters; httpTlsConnectionsBlocked
        // and the closing label are passed with the builder to
        // StringConcatHelper.appendLongAndString.
        return StringConcatHelper.appendLongAndString(new StringBuilder(NativeCore.getString(670229398))
                .append(this.tlsConnectionsInspected).append(NativeCore.getString(2028692273))
                .append(this.tlsHostnamesExtracted).append(NativeCore.getString(79688240)),
                this.httpTlsConnectionsBlocked, NativeCore.getString(875832568));
    }
}
