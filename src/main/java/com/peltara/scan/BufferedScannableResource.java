/*
 * Base for scannable resources whose content is read through a buffer, keeping a declared size and
 * media type next to the URI. Subclasses open a ContentBuffer and fill the buffer field. The
 * entropy, hash and size getters read that buffer and throw IllegalStateException while it is
 * null, which holds before it is set and again after close.
 */
package com.peltara.scan;

import java.io.IOException;
import app.strings.NativeCore;

/**
 * Provides buffered access to resource content.
 */
public abstract class BufferedScannableResource extends BasicScannableResource {
    /**
     * Size given at construction. It is used in equals and hashCode, while getSize reports the
     * bytes actually fetched.
     */
    protected int size;
    protected StreamBuffer buffer;
    public final org.apache.tika.mime.MediaType type;

    static {
        org.slf4j.LoggerFactory.getLogger(BufferedScannableResource.class);
    }

    /**
     * C-tor
     */
    public BufferedScannableResource(String uri, int size, org.apache.tika.mime.MediaType type) {
        super(uri);
        this.size = size;
        this.type = type;
    }

    public abstract ContentBuffer openContentBuffer() throws IOException;

    /**
     * Clear buffers when resource is closed
     */
    @Override
    public void close() {
        super.close();
        // Dropping the buffer after the parent close makes later getEntropy, getHash and getSize
        // calls fail at once with IllegalStateException.
        buffer = null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof BufferedScannableResource) {
            var that = (BufferedScannableResource) obj;
            var eqb = new org.apache.commons.lang3.builder.EqualsBuilder();
            // Comparing classes first keeps two different subclasses with the same URI, type, size
            // and parent from being equal.
            eqb.append(this.getClass(), that.getClass());
            eqb.append(this.type, that.type);
            eqb.append(this.size, that.size);
            eqb.append(this.getUri(), that.getUri());
            eqb.append(this.getParent(), that.getParent());
            return eqb.isEquals();
        }
        return false;
    }

    /**
     * Returns the entropy of the buffer.
     *
     * @return entropy
     */
    public double getEntropy() {
        if (buffer == null) {
            throw new IllegalStateException(NativeCore.getString(629633066));
        }

        return buffer.getEntropy();
    }

    /**
     * Returns the hash of the buffer.
     *
     * @return hash of buffer
     */
    public byte[] getHash() {
        if (buffer == null) {
            throw new IllegalStateException(NativeCore.getString(817601771));
        }

        return buffer.getHash();
    }

    /**
     * Returns the total number of bytes fetched into the buffer
     *
     * @return size
     */
    public long getSize() {
        if (buffer == null) {
            throw new IllegalStateException(NativeCore.getString(487252922));
        }

        // Reports the bytes fetched so far, which can differ from the size field passed to the
        // constructor.
        return buffer.getTotalFetched();
    }

    public org.apache.tika.mime.MediaType getType() {
        return this.type;
    }

    @Override
    public int hashCode() {
        // Hashes a subset of the fields that equals compares, so equal resources always hash
        // alike. HashCodeBuilder requires both seeds to be odd.
        final org.apache.commons.lang3.builder.HashCodeBuilder hcb = new org.apache.commons.lang3.builder.HashCodeBuilder(45, 1495);
        hcb.append(this.getUri());
        hcb.append(this.size);
        hcb.append(this.type);
        return hcb.toHashCode();
    }
}
