/*
 * Holds an HMAC authentication token mapped by Gson, with algorithm, guid, value and expiryEpoch
 * read from JSON under those keys. The public expiry field has no annotation and is filled in by
 * the code that obtains the token. Equality and hashing use the same four fields: algorithm, guid,
 * value and expiry. Two tokens that differ only in expiryEpoch therefore compare equal and hash
 * alike.
 */
package com.peltara.safebrowsingcore.lookoutpcp.internal.authentication.hmac;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;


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
     * Millisecond timestamp assigned by the caller rather than the server. Gson still serializes
     * it under its own field name because it is not transient, so it survives a round trip through
     * stored JSON.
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

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || this.getClass() != obj.getClass()) {
            return false;
        }
        final AuthToken authToken = (AuthToken) obj;
        final EqualsBuilder checker = new EqualsBuilder();
        checker.append(this.algorithm, authToken.algorithm);
        checker.append(this.guid, authToken.guid);
        checker.append(this.value, authToken.value);
        checker.append(this.expiry, authToken.expiry);
        return checker.isEquals();
    }

    @Override
    public final int hashCode() {
        // Odd seeds 17 and 37, as HashCodeBuilder expects. Fields are appended in the same order
        // as in equals, so equal tokens always produce equal hashes.
        final HashCodeBuilder accumulator = new HashCodeBuilder(17, 37);
        accumulator.append(this.algorithm);
        accumulator.append(this.guid);
        accumulator.append(this.value);
        accumulator.append(this.expiry);
        return accumulator.toHashCode();
    }
}
