package com.peltara.scan;

import java.io.IOException;
import com.peltara.utils.ByteHistogram;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import ClassRegistry.NativeCore;

/**
 * A buffer abstraction that supports forward rolling of cached blocks of a {@link ContentSource}.
 * Access to the resource content is performed via an underlying initialized byte array. A
 * {@link ContentBuffer#getRight()} data buffer will be "swapped" into the {@link ContentBuffer#left}
 * buffer upon fetching of new content. A secondary buffer provides scratch space for stream processing.
 * <p>
 * This buffer supports the ability to precompute (and cache) contextual information about a
 * {@link ContentSource} such as: <li>{@link #getEntropy()} information
 * <li>{@link #getHash()} information for the backing stream</li>
 * </p>
 */
public abstract class ContentBuffer {

    public byte[] left;
    public byte[] right;
    public int available;
    public int totalFetched;
    public int size;
    public byte[] hash;
    public Double entropy;
    public MessageDigest digest;
    public ByteHistogram entropyCounter;

    static {
        org.slf4j.LoggerFactory.getLogger(StreamBuffer.class);
    }

    public int getBufferSize() {
        return left.length + right.length;
    }

    public boolean hasHash() {
        return digest != null;
    }

    public boolean hasEntropy() {
        return entropyCounter != null;
    }

    /**
     * Get the entropy of the encapsulated data. Entropy will be computed only if it has not been
     * previously computed.
     *
     * @return The normalized entropy of the buffered bytes
     */
    public double getEntropy() {
        if (entropyCounter == null) {
            throw new IllegalStateException(NativeCore.getString(642460451));
        }
        // Cached until acquire clears it, so repeated calls after the last read cost nothing.
        if (entropy == null) {
            long[] counts = entropyCounter.counts;
            long total = entropyCounter.total;
            double entropy = 0;
            for (int i = 0; i < 256; i++) {
                long count = counts[i];
                // Zero counts must be skipped, because 0 * Math.log(0) is 0 * -Infinity, which is
                // NaN. If nothing was counted, the loop adds nothing and the result is 0.
                if (count != 0) {
                    double p = ((double) count) / (double) total;
                    entropy -= p * (Math.log(p) / ByteHistogram.LOG_256);
                }
            }
            this.entropy = entropy;

        }

        return entropy;
    }

    /**
     * Get the digest of the encapsulated data. Digest will be computed only if it has not been
     * previously computed.
     *
     * @return The digest of the wrapped stream.
     */
    public byte[] getHash() {
        if (digest == null) {
            throw new IllegalStateException(NativeCore.getString(916462333));
        }
        if (hash == null) {
            // MessageDigest.digest() finishes and resets the digest, so the result must be cached.
            // A second digest() call would return the hash of empty input.
            hash = digest.digest();
        }
        return hash;
    }

    /**
     * Creates a new {@link ContentBuffer} with the specified buffer size.
     *
     * @param bufferSize The size of the data buffer in bytes
     * @param hash Whether to calculate a hash digest
     * @param entropy Whether to calculate entropy
     */
    public ContentBuffer(int bufferSize, boolean hash, boolean entropy) {
        super();
        allocate(bufferSize);
        if (hash) {
            try {
                // An algorithm missing from the platform is reported as IllegalArgumentException
                // from the constructor.
                this.digest = MessageDigest.getInstance(NativeCore.getString(1563253063));
            }
            catch (NoSuchAlgorithmException ex) {
                throw new IllegalArgumentException(NativeCore.getString(901088504), ex);
            }
        }
        if (entropy) {
            this.entropyCounter = new ByteHistogram();
        }
    }

    /**
     * Prepares the buffer for content of the given size. Any previously computed digest and
     * entropy are discarded.
     */
    public void acquire(int size) {
        this.size = size;
        this.totalFetched = 0;
        this.available = 0;
        if (digest != null) {
            // Reset so bytes from the previous content do not feed the new hash.
            digest.reset();
            hash = null;
        }
        if (entropyCounter != null) {
            // A new counts array and zero total start the histogram over. The cached entropy is
            // dropped so it is recomputed.
            entropyCounter.counts = new long[256];
            entropyCounter.total = 0L;
            entropy = null;
        }
    }

    /**
     * Allocate the two underlying data buffers, each holding half of the buffer size.
     *
     * @param bufferSize The buffer size
     */
    public void allocate(int bufferSize) {
        // The size must be even so both halves are equal; for example, 8192 gives two 4096-byte
        // arrays.
        if (bufferSize % 2 != 0) {
            throw new IllegalArgumentException(NativeCore.getString(658568824));
        }
        this.left = new byte[bufferSize / 2];
        this.right = new byte[bufferSize / 2];
    }

    /**
     * Swap the {@link #left} and {@link #right} data buffers.
     */
    public void swap() {
        byte[] tmp = left;
        left = right;
        right = tmp;
    }

    /**
     * Invoked to read a stream of data bytes. Should return 0 or greater indicating the number
     * of bytes read, or -1 for EOF.
     *
     * @param buffer The target buffer
     * @param offset The offset in the target buffer
     * @param length The maximum number of bytes to read
     * @return The total number of bytes read into <code>buffer</code>, or -1 on EOF.
     */
    public abstract int sourceRead(byte[] buffer, int offset, int length);

    /**
     * Roll the buffers.
     *
     * @return The number of bytes that were rolled
     */
    public int read() throws IOException {

        // Swap first: the previous right half becomes left, and new bytes overwrite the array that
        // was left.
        swap();

        int offset = 0;
        int bufferLength = right.length;
        int bytesRead = 0;
        while (true) {
            // Reads until sourceRead returns 0 or -1. When right is full the requested length is
            // 0, and the loop relies on sourceRead returning 0.
            bytesRead = sourceRead(right, offset, bufferLength - offset);
            if (bytesRead <= 0) {
                break;
            }

            if (digest != null) {
                digest.update(right, offset, bytesRead);
            }

            if (entropyCounter != null) {
                entropyCounter.add(right, offset, bytesRead);
            }

            offset += bytesRead;
        }

        // Counts all of left plus the new bytes; with 4096-byte halves and 100 new bytes,
        // available is 4196.
        available = left.length + offset;
        totalFetched += offset;

        return offset;
    }

    /**
     * Fill the buffer completely or until EOF
     */
    public void readFully() throws IOException {
        // Each roll overwrites the older half, so afterwards only the last two halves of content
        // remain.
        while (read() > 0) {
        }
    }

    /**
     * Roll the buffers.
     *
     * @param bytesToRead
     * @return The number of bytes that were rolled
     */
    public int read(int bytesToRead) {

        swap();

        int offset = 0;
        int bufferLength = right.length;
        int bytesRead = 0;

        // Stops at bytesToRead or at the end of right, whichever comes first.
        while (offset < bytesToRead && offset < bufferLength) {
            bytesRead = sourceRead(right, offset, Math.min(bytesToRead, bufferLength) - offset);
            if (bytesRead <= 0) {
                break;
            }
            if (digest != null) {
                digest.update(right, offset, bytesRead);
            }
            if (entropyCounter != null) {
                entropyCounter.add(right, offset, bytesRead);
            }

            offset += bytesRead;
        }

        available = left.length + offset;
        totalFetched += offset;

        return offset;
    }

    /**
     * @return the left
     */
    public byte[] getLeft() {
        return left;
    }

    /**
     * @return right
     */
    public byte[] getRight() {
        return right;
    }

    public int getSize() {
        return size;
    }

    public int getTotalFetched() {
        return totalFetched;
    }
    public int getRemainingBytes() {
        // Equals size minus totalFetched; for example, size 10000 with 4096 fetched gives 5904.
        return size - totalFetched;
    }

    public int getAvailableBytes() {
        return available;
    }

}
