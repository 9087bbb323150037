package com.peltara.acquisition.quarantine.camouflage;

import com.peltara.newsroom.acquisition.quarantine.camouflage.XorCamouflage;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;

/**
 * Wraps an existing input stream and inverts the {@link XorCamouflage} on the bytes read.
 */
public final class XorCamouflageInputStream extends FilterInputStream {
    public final XorCamouflage camouflage;

    /**
     * Constructor
     *
     * @param inputStream stream that provides the camouflaged content
     * @param camouflage used to invert the camouflage of read bytes
     */
    public XorCamouflageInputStream(BufferedInputStream inputStream, XorCamouflage camouflage) {
        super(inputStream);
        this.camouflage = camouflage;
    }

    /**
     * A single-byte read goes through the array read so the camouflage is inverted here too.
     * Masking with 0xFF gives 0 to 255, e.g. byte -1 becomes 255, which keeps -1 for end of
     * stream.
     */
    @Override
    public int read() throws IOException {
        byte[] buffer = new byte[1];
        final int retValue = read(buffer, 0, 1);
        if (retValue > 0) {
            return buffer[0] & 0xFF;
        }
        return retValue;
    }

    /**
     * Inversion runs only when bytes were read; -1 at end of stream is passed through untouched.
     */
    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int retValue = super.read(buffer, offset, length);
        if (retValue > 0) {
            camouflage.invert(buffer, offset, length);
        }
        return retValue;
    }
}
