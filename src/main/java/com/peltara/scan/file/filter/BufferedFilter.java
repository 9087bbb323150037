package com.peltara.scan.file.filter;

import com.peltara.utils.HistogramInputStream;

import java.io.InputStream;

/**
 * A filter that wraps the stream with a HistogramInputStream.
 */
public final class BufferedFilter implements InputFilter2 {

    public final HistogramInputStream stream;

    public BufferedFilter(InputStream inputStream) {
        // Despite the class name, this stage is a HistogramInputStream. One is created per filter
        // and returned by every get() call.
        stream = new HistogramInputStream(inputStream);
    }

    @Override
    public InputStream get() {
        return stream;
    }

    /**
     * Constructs a new BufferedFilter with the provided underlying stream.
     */
    public static final class Factory implements InputFilter2.Factory {

        @Override
        public InputFilter2 wrap(InputStream inputStream) {
            return new BufferedFilter(inputStream);
        }
    }
}
