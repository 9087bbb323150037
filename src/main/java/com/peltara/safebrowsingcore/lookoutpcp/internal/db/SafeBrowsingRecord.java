/*
 * Immutable value object describing one safe browsing error: its error type, host, path, query, a
 * version counter and details. Getters implement the SafeBrowsingResult contract. equals and
 * hashCode cover all six fields, so records that differ only in version are distinct. The DAO
 * depends on that when it writes incremented copies.
 */
package com.peltara.safebrowsingcore.lookoutpcp.internal.db;

import text.StringBuilders;

import metrics.SafeBrowsingErrorType;

import app.strings.NativeCore;

/**
 * Value object for storing a safe browsing error and related info.
 */
public final class SafeBrowsingRecord extends SafeBrowsingResult {

    public final SafeBrowsingErrorType errorType;

    public final String host;

    public final String path;

    public final String query;

    /**
     * Counter that the DAO increases by one each time a record with the same error type, host,
     * path and query is saved again.
     */
    public final int version;

    public final String details;

    public SafeBrowsingRecord(SafeBrowsingErrorType errorType, String host, String path, String query, int version, String details) {
        this.errorType = errorType;
        this.host = host;
        this.path = path;
        this.query = query;
        this.version = version;
        this.details = details;
    }

    @Override
    public final int getVersion() {
        return version;
    }

    @Override
    public final String getHost() {
        return host;
    }

    @Override
    public final String getDetails() {
        return details;
    }

    @Override
    public final String getPath() {
        return path;
    }

    @Override
    public final String getQuery() {
        return query;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any SafeBrowsingResult and compares it through its getters, so other
        // implementations with the same values are equal. errorType must be non-null here, while
        // the other reference fields compare null-safely.
        if (o instanceof SafeBrowsingResult) {
            SafeBrowsingResult that = (SafeBrowsingResult) o;
            return this.errorType.equals(that.getErrorType())
                    && (this.host == null ? that.getHost() == null : this.host.equals(that.getHost()))
                    && (this.path == null ? that.getPath() == null : this.path.equals(that.getPath()))
                    && (this.query == null ? that.getQuery() == null : this.query.equals(that.getQuery()))
                    && this.version == that.getVersion()
                    && (this.details == null ? that.getDetails() == null : this.details.equals(that.getDetails()));
        }
        return false;
    }

    @Override
    public final SafeBrowsingErrorType getErrorType() {
        return errorType;
    }

    @Override
    public final int hashCode() {
        // Multiply-xor scheme with 1000003: each field's hash is xored in, then h is multiplied,
        // with int overflow simply wrapping. For example, an errorType hash of 5 gives 1000003 ^ 5
        // = 1000006 before the first multiply. Null fields contribute 0, and version is xored in
        // directly.
        int h = 1000003;
        h ^= this.errorType.hashCode();
        h *= 1000003;
        h ^= (this.host == null) ? 0 : this.host.hashCode();
        h *= 1000003;
        h ^= (this.path == null) ? 0 : this.path.hashCode();
        h *= 1000003;
        h ^= (this.query == null) ? 0 : this.query.hashCode();
        h *= 1000003;
        h ^= this.version;
        h *= 1000003;
        h ^= (this.details == null) ? 0 : this.details.hashCode();
        return h;
    }

    @Override
    public final String toString() {
        // Builds a labeled description of every field in declaration order; details and the
        // trailing NativeCore string are passed to StringBuilders.finish to complete it.
        return StringBuilders.finish(new StringBuilder(NativeCore.getString(312739274)).append(errorType)
                .append(NativeCore.getString(1981856913)).append(host)
                .append(NativeCore.getString(1945578398)).append(path)
                .append(NativeCore.getString(2054795543)).append(query)
                .append(NativeCore.getString(1603207957)).append(version)
                .append(NativeCore.getString(1907056056)), details, NativeCore.getString(567238517));
    }

}
