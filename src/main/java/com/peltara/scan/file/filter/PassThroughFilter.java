/*
 * A chain stage that hands back the stream it was given. A factory list made only of this factory
 * therefore yields the original stream, whereas buildChain rejects an empty list.
 */
package com.peltara.scan.file.filter;

import java.io.InputStream;

/**
 * A filter that returns the stream unchanged.
 *
 */
public final class PassThroughFilter implements InputFilter2 {

    public final InputStream stream;

    public PassThroughFilter(InputStream inputStream) {
        stream = inputStream;
    }

    @Override
    public InputStream get() {
        return stream;
    }


    public static final class Factory implements InputFilter2.Factory{

        @Override
        public InputFilter2 wrap(InputStream inputStream) {
            return new PassThroughFilter(inputStream);
        }
    }
}
