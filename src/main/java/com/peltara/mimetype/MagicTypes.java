/*
 * Picks a media type by magic-byte matching against a fixed, ordered list of types that the
 * constructor resolves by name. detect marks the stream, copies up to 64 KiB of it into one reused
 * buffer, returns the first listed type whose magic matches, and otherwise returns octet-stream,
 * then resets the stream. The buffer and bytesRead are instance state carried from one call to the
 * next.
 */
package com.peltara.mimetype;

import collection.StringMultiMap;

import org.apache.tika.mime.MediaType;
import org.apache.tika.mime.MimeType;
import org.apache.tika.mime.MimeTypeException;
import org.apache.tika.mime.MimeTypes;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class implements type detection
 * based on the predefined list of all detectable types.
 */
public class MagicTypes implements Serializable
{
    /**
     * All supported types
     */
    public final ArrayList<MimeType> types;

    /**
     * The default type used if magic matching fails:
     * application/octet-stream
     */
    public final MimeType defaultType;

    protected final byte[] buffer;

    /**
     * Number of valid bytes left in buffer by the previous extractMagic call; the next call uses
     * it to clear any stale tail.
     */
    public int bytesRead = 0;

    public MagicTypes(final MimeTypes mimeTypes, final List<String> supportedTypes)
        throws MimeTypeException
    {
        types = new ArrayList<MimeType>(supportedTypes.size());
        buffer = new byte[65536];

        Iterator<String> supportedTypesIter = supportedTypes.iterator();
        while (supportedTypesIter.hasNext())
        {
            // Keeps the order of supportedTypes, which decides which type wins when several magics
            // match.
            types.add(mimeTypes.forName(supportedTypesIter.next()));
        }

        defaultType = mimeTypes.forName("application/octet-stream");
    }
    
    public MediaType detect(final InputStream input, final StringMultiMap metadata)
        throws IOException
    {
        // The mark limit equals the buffer size, so reset in finally still works after a full
        // 65536-byte read. The stream must support mark and reset.
        input.mark(this.buffer.length);
        try {
            MimeType type = defaultType;
            byte[] buffer = extractMagic(input);
            Outer:
            for (final MimeType magicType : this.types) {
                if (magicType.hasMagic()) {
                    if (magicType.matchesMagic(buffer)) {
                        type = magicType;
                        break Outer;
                    }
                }
            }
            return type.getType();
        } finally {
            input.reset();
        }
    }

    public byte[] extractMagic(final InputStream input)
        throws IOException
    {
        final int buflen = this.buffer.length;
        int offset = 0;
        int read;
        // Stops when read returns 0 or -1. When the buffer is full, the requested length is 0, so
        // read returns 0 and ends the loop.
        do {
            read = input.read(this.buffer, offset, buflen - offset);
            if (read > 0) {
                offset += read;
            } else {
                break;
            }
        } while (true);
        if (offset < this.bytesRead) {
            // Zero the bytes left over from the previous, longer read
            final int length = this.bytesRead - offset;
            this.buffer[offset] = 0;
            // The zeroed run doubles each pass. With offset 10 and bytesRead 15, length is 5: byte
            // 10 is zeroed, then 1 byte is copied to 11, 2 bytes to 12–13, and 1 byte to 14.
            for (int filled = 1; filled < length; filled += filled) {
                System.arraycopy(this.buffer, offset, this.buffer, offset + filled, Math.min(filled, length - filled));
            }
        }
        this.bytesRead = offset;
        // Returns the whole 64 KiB array, not a trimmed copy, so matchers see zeros past the bytes
        // just read.
        return this.buffer;
    }

}
