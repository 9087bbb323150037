/*
 * Represents one whitelist rule as a signer hash plus an optional package hash, where a null
 * package hash acts as a wildcard for that signer. Equality compares signer bytes by content and
 * lets a null package hash on either side match any package, while hashCode uses only the signer,
 * so any two entries that can be equal land in the same hash bucket.
 */
package com.peltara.security.whitelist;

import org.apache.commons.lang3.builder.HashCodeBuilder;


import app.strings.NativeCore;

import com.peltara.utils.Hex;

import java.util.Arrays;

public final class WhitelistEntry {
    public final byte[] signer;
    public final byte[] packageHash;

    /**
     * The signer must be non-null, but packageHash may be null. Both arrays are stored as passed,
     * so changing their contents later changes the equality and hash of an entry already held in a
     * set.
     */
    public WhitelistEntry(byte[] signer, byte[] packageHash) {
        if (signer == null) {
            throw new IllegalArgumentException("Signer cannot be null");
        }
        this.signer = signer;
        this.packageHash = packageHash;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null) {
            if (obj instanceof WhitelistEntry) {
                if (obj == this) {
                    return true;
                }
                // A missing package hash on either side matches any package.
                boolean matches = true;
                // Example: (S, H1) equals (S, null) and (S, null) equals (S, H2), but (S, H1) does
                // not equal (S, H2), because both hashes are present and differ.
                if (!Arrays.equals(this.signer, ((WhitelistEntry) obj).signer) || (!(this.packageHash == null || ((WhitelistEntry) obj).packageHash == null || Arrays.equals(this.packageHash, ((WhitelistEntry) obj).packageHash)) || !matches)) {
                    matches = false;
                }
                return matches;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        HashCodeBuilder hashCodeBuilder = new HashCodeBuilder(53, 671);
        hashCodeBuilder.append(this.signer);
        return hashCodeBuilder.toHashCode();
    }

    @Override
    public final String toString() {
        String signerHex = Hex.toHexString(this.signer);
        String packageHashHex = Hex.toHexString(this.packageHash);
        return NativeCore.decrypt(1179760332) + signerHex + NativeCore.decrypt(663298003) + packageHashHex;
    }
}
