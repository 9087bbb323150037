/*
 * Wraps a stream so that reads pass straight through while skip always throws
 * UnsupportedOperationException, which forces a consumer to read every byte instead of jumping
 * over any. Other stream methods are inherited from FilterInputStream and delegate unchanged.
 */
package com.peltara.scan.file.filter;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.strings.NativeCore;

/**
 * A filter whose stream throws an exception when skip() is invoked.
 *
 */
public final class NoSkipFilter implements InputFilter2 {

    public final FilterInputStream stream;

    public NoSkipFilter(InputStream inputStream) {

        stream = new FilterInputStream(inputStream) {

                @Override
                public int read() throws IOException {
                    int result = in.read();
                    return result;
                }

                @Override
                public int read(byte[] b, int off, int len) throws IOException {
                    // FilterInputStream.read(byte[]) routes through this method, so bulk reads of
                    // either form reach the wrapped stream.
                    int read = super.read(b, off, len);
                    return read;
                }

                @Override
                public long skip(long n) {
                    // Throws for any n, including zero or a negative value.
                    throw new UnsupportedOperationException(NativeCore.d(874895145));
                }
            };

    }

    @Override
    public InputStream get() {
        return stream;
    }

    public static final class Factory implements InputFilter2.Factory {

        @Override
        public InputFilter2 wrap(InputStream inputStream) {
            return new NoSkipFilter(inputStream);
        }
    }


}
