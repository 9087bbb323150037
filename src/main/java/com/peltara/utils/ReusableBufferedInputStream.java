package com.peltara.utils;

import java.io.InputStream;

import app.strings.NativeCore;

/**
 * Reusable buffered input stream.
 */
public final class ReusableBufferedInputStream extends GrowableBufferedInputStream {

    /**
     * Reuse the stream against another data source
     * @param dataSource Source of data
     */
    public void reuse(InputStream dataSource) {
        // Clears buffered bytes and any mark from the previous source. buf is kept, so its size
        // carries over.
        this.in = dataSource;
        this.pos = 0;
        this.markpos = -1;
        this.count = 0;
    }


    /**
     * Empties out references so that a buffered input stream does not
     * keep references to objects longer than needed.
     */
    @Override
    public void close() {
        // Does not close in. The caller keeps ownership of the underlying stream and must close
        // it.
        this.in = null;
        this.pos = 0;
        this.markpos = -1;
        this.count = 0;
    }

    @Override
    public String toString() {
        int identityHashCode = System.identityHashCode(this);
        String source = String.valueOf(in);
        return new StringBuilder(NativeCore.decode(1662609585)).append(identityHashCode)
                .append(NativeCore.decode(84956584)).append(source).toString();
    }

    /**
     * Get size of underlying buffer
     * @return Size of underlying buffer
     */
    public int getBufferSize() {
        // Includes any growth from earlier uses, since reuse keeps buf.
        return buf.length;
    }

}
