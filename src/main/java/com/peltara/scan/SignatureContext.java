package com.peltara.scan;

import com.peltara.utils.ByteUtils;

import java.util.Arrays;

import app.strings.NativeCore;

/**
 * Specifies the signature that a resource provides as a byte array.
 * <p>
 * This context is for the case where we scan a package and need the associated signature that the package is signed
 * with.
 */
public class SignatureContext implements IAssertionContext {

    public final byte[] data;

    /**
     * C-tor
     *
     * @param data Byte array of the signature
     */
    public SignatureContext(byte[] data) {
        // The array is kept by reference. Changing it afterwards changes this context's equality
        // and hash.
        this.data = data;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (obj == null)
            return false;

        if (!(obj instanceof SignatureContext))
            return false;

        final SignatureContext that = (SignatureContext)obj;

        // Compares contents, so two contexts with equal bytes are equal, and two with null data
        // are equal too.
        if (!Arrays.equals(this.data, that.data))
            return false;

        return true;
    }

    /**
     * Accessor
     *
     * @return the signature bytes
     */
    public byte[] getData() {
        return data;
    }

    @Override
    public int hashCode() {
        org.apache.commons.lang3.builder.HashCodeBuilder hcb = new org.apache.commons.lang3.builder.HashCodeBuilder(37, 17);
        // Hashes the array contents, which keeps this consistent with equals.
        hcb.append(this.data);
        return hcb.toHashCode();
    }

    @Override
    public String toString() {
        // Null data gets a fixed text. Otherwise the whole array is hex dumped.
        if (data == null) {
            return NativeCore.getString(708431091);
        }
        else {
            return ByteUtils.hexDump(data, data.length, 16, true);
        }
    }
}
