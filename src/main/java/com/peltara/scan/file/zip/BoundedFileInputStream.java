/*
 * Presents a window of a RandomAccessFile, from a start position for a given length, as an
 * InputStream. Every read seeks to this stream's own position first, so other users moving the
 * file pointer do not disturb it; close leaves the file open for its owner.
 */
package com.peltara.scan.file.zip;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public final class BoundedFileInputStream extends InputStream
{
    public final long end;
    public final RandomAccessFile file;
    public long position;

    public BoundedFileInputStream(RandomAccessFile file, long position, long length)
    {
        this.file = file;
        this.position = position;
        this.end = position + length;
    }

    public final int available()
    {
        return ((int)((this.end - this.position)));
    }

    public final void close()
    {
    }

    /**
     * The request is clipped to the window: with position 90, end 100 and length 50, at most 10
     * bytes are read. With nothing left, -1 is returned without touching the file.
     */
    public final int read(byte[] b, int offset, int length) throws IOException
    {
        int remaining = ((int)((this.end - this.position)));
        int bytesRead = -1;
        if (length > remaining) {
            length = remaining;
        }

        if (remaining > 0) {
            this.file.seek(this.position);
            bytesRead = this.file.read(b, offset, length);
        }

        if (bytesRead > 0) {
            this.position += ((long)bytesRead);
        }

        return bytesRead;
    }

    public final int read() throws IOException
    {
        int result = -1;
        if (this.position < this.end) {
            this.file.seek(this.position);
            ++this.position;
            result = this.file.read();
        }

        return result;
    }

    /**
     * Moves only the position, clamped to what remains in the window; the file is not accessed.
     */
    public final long skip(long count)
    {
        long skipped = Math.min(count, ((int)((this.end - this.position))));
        this.position += skipped;
        return skipped;
    }
}
