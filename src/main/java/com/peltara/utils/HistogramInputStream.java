/*
 * Passes reads through to a wrapped stream while recording every byte returned in a ByteHistogram;
 * skipped bytes and end-of-stream results add nothing.
 */
package com.peltara.utils;

import java.io.IOException;
import java.io.InputStream;

/**
 * InputStream pass-through to produce a byte histogram.
 */
public final class HistogramInputStream extends InputStream {
    static {
        org.slf4j.LoggerFactory.getLogger(HistogramInputStream.class);
    }

    public final InputStream input;
    public final ByteHistogram histogram = new ByteHistogram();

    public HistogramInputStream(InputStream input) {
        this.input = input;
    }

    @Override
    public int read() throws IOException {
        int value = input.read();
        if(value >= 0) {
            // The value is put into a one-byte array; add masks with 0xff, so a read of 200 stored
            // as byte -56 still lands in bucket 200.
            histogram.add(new byte[]{(byte)value}, 0, 1);
        }
        return value;
    }

    @Override
    public long skip(long n) throws IOException {
        return input.skip(n);
    }

    @Override
    public int read(byte[] b) throws IOException {
        // Routed through the three-argument read so the bytes are counted once.
        return read(b, 0, b.length);
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int count = input.read(b, off, len);
        if(count > 0) {
            histogram.add(b, off, count);
        }
        return count;
    }

    @Override
    public void close() throws IOException {
        input.close();
    }
}
