package com.peltara.safebrowsingcore.lookoutpcp.internal.authentication.hmac;

import objectutils.EqualityChecker;
import objectutils.HashAccumulator;

import com.google.gson.annotations.SerializedName;

/**
 * POJO for representing an HMAC authentication token
 */
public class AuthToken {
    @SerializedName(value = "algorithm")
    private String algorithm;
    @SerializedName(value = "guid")
    private String guid;
    @SerializedName(value = "value")
    private String value;
    @SerializedName(value = "expiryEpoch")
    private long expiryEpoch;
    /**
     * Local expiry in epoch milliseconds, set by HmacTokenManager and compared with
     * currentTimeMillis; separate from the server's expiryEpoch.
     */
    public long expiry;

    public final String getAlgorithm() {
        return this.algorithm;
    }

    public final String getGuid() {
        return this.guid;
    }

    public final String getValue() {
        return this.value;
    }

    /**
     * Compares algorithm, guid, value and expiry; expiryEpoch is ignored, so tokens differing only
     * there are equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || this.getClass() != obj.getClass()) {
            return false;
        }
        final AuthToken authToken = (AuthToken) obj;
        final EqualityChecker checker = new EqualityChecker();
        checker.appendObjects(this.algorithm, authToken.algorithm);
        checker.appendObjects(this.guid, authToken.guid);
        checker.appendObjects(this.value, authToken.value);
        checker.appendLongs(this.expiry, authToken.expiry);
        return checker.equal;
    }

    /**
     * Hashes the same four fields as equals, keeping the equals/hashCode contract.
     */
    @Override
    public final int hashCode() {
        final HashAccumulator accumulator = new HashAccumulator(17, 37);
        accumulator.appendObject(this.algorithm);
        accumulator.appendObject(this.guid);
        accumulator.appendObject(this.value);
        accumulator.appendLong(this.expiry);
        return accumulator.total;
    }
}
