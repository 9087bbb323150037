package com.peltara.utils;

/**
 * Histogram class for distribution of byte values
 */
public final class ByteHistogram {
    static {
        org.slf4j.LoggerFactory.getLogger(ByteHistogram.class);
    }

    // natural log of 256, the number of distinct byte values
    public static final double LOG_256 = Math.log(256);

    // The counts per bucket of each byte hit
    public long[] counts = new long[256];
    // Total number of bytes accounted for
    public long total = 0;

    /**
     * offset..offset+length must lie within bytes. & 0xff puts signed bytes in buckets 0..255, so
     * -1 counts in bucket 255.
     */
    public void add(byte [] bytes, int offset, int length) {
        int end = offset + length;
        for(int i = offset; i < end; i++) {
            counts[bytes[i] & 0xff]++;
        }
        total += length;
    }
}
