/*
 * Passes every read, skip, mark and reset straight to a wrapped stream but ignores close. Code
 * that closes this wrapper therefore cannot close the shared underlying stream, which its owner
 * must close.
 */
package com.peltara.scan.file.zip;

import java.io.IOException;
import java.io.InputStream;

public final class ForwardingInputStream extends InputStream
{
    public final InputStream delegate;

    public ForwardingInputStream(InputStream delegate)
    {
        super();
        this.delegate = delegate;
    }

    public final int available() throws IOException
    {
        return this.delegate.available();
    }

    public final void close()
    {
        // don't propagate close
    }

    /**
     * Marks and resets go to the delegate, so they share its single mark with any other user of
     * that stream.
     */
    public final synchronized void mark(int readlimit)
    {
        this.delegate.mark(readlimit);
    }

    public final boolean markSupported()
    {
        return this.delegate.markSupported();
    }

    public final int read() throws IOException
    {
        return this.delegate.read();
    }

    public final int read(byte[] b, int offset, int length) throws IOException
    {
        return this.delegate.read(b, offset, length);
    }

    public final synchronized void reset() throws IOException
    {
        this.delegate.reset();
    }

    public final long skip(long count) throws IOException
    {
        return this.delegate.skip(count);
    }
}
