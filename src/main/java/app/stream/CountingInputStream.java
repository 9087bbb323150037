/*
 * Wraps a stream and counts the bytes consumed through read and skip, so count gives the position
 * in the wrapped data. mark saves the count and reset restores it, keeping the count in step after
 * a rewind.
 */
package app.stream;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class CountingInputStream extends FilterInputStream {
    public long count;
    /**
     * -1 means no mark has been set, and reset then throws.
     */
    public long markedCount;

    public CountingInputStream(InputStream inputStream) {
        super(inputStream);
        this.markedCount = -1L;
        // Calling getClass makes a null stream fail at once with NullPointerException.
        inputStream.getClass();
    }

    @Override
    public final synchronized void mark(int readLimit) {
        this.in.mark(readLimit);
        // After reading 10 bytes, marking and reading 5 more, the count is 15; reset brings it
        // back to 10.
        this.markedCount = this.count;
    }

    @Override
    public final int read() throws IOException {
        int read = this.in.read();
        // End of stream, -1, adds nothing to the count.
        if (read != -1) {
            this.count++;
        }
        return read;
    }

    @Override
    public final synchronized void reset() throws IOException {
        if (!this.in.markSupported()) {
            throw new IOException("Mark not supported");
        } else if (this.markedCount != -1) {
            this.in.reset();
            this.count = this.markedCount;
        } else {
            throw new IOException("Mark not set");
        }
    }

    @Override
    public final long skip(long n) throws IOException {
        // The stream may skip fewer than n bytes, so the count adds the number actually skipped.
        long skip = this.in.skip(n);
        this.count += skip;
        return skip;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        int read = this.in.read(buffer, offset, length);
        if (read != -1) {
            this.count += read;
        }
        return read;
    }
}
