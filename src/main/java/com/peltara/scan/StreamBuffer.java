package com.peltara.scan;

import java.io.IOException;
import java.io.InputStream;

/**
 * Content buffer that is filled from an attached input stream.
 */
public final class StreamBuffer extends ContentBuffer {
    public InputStream source;

    static {
        org.slf4j.LoggerFactory.getLogger(StreamBuffer.class);
    }

    /**
     * Construct a new instance.
     *
     * @param bufferSize size of internal buffer used for source reads
     * @param resizable whether to expand/contract buffer
     * @param shared whether a shared buffer is to be used
     */
    public StreamBuffer(int bufferSize, boolean resizable, boolean shared) {
        super(bufferSize, resizable, shared);
    }

    /**
     * Prepare the buffer for use against the given source.
     *
     * @param source source stream
     * @param proposedSize estimate as to probably size of input for processing
     */
    public final void attach(InputStream source, int proposedSize) {
        // Replaces any earlier source without closing it.
        this.source = source;
        super.acquire(proposedSize);
    }

    // Read failures are rethrown unchanged without being declared.
    @Override
    public final int sourceRead(byte[] buf, int offset, int length) {
        try {
            // Throws NullPointerException if no source has been attached.
            return source.read(buf, offset, length);
        } catch (IOException ioe) {
            throw StreamBuffer.<RuntimeException>sneakyThrow(ioe);
        }
    }

    /**
     * T is inferred as RuntimeException, and the unchecked cast is erased, so the original
     * IOException propagates unwrapped. The return type only lets callers write throw, since the
     * method never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
