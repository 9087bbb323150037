/*
 * Streams raw entry bytes from the zip stream's shared counting input until its signature matcher
 * finds the next zip signature. Each read marks the source, fills the caller's range, searches it,
 * then rewinds and skips forward by exactly the bytes it hands out. The source is thus left just
 * before a found signature, or before a held-back tail that the next read searches again.
 */
package com.peltara.scan.file.zip;

import java.io.IOException;
import java.io.InputStream;

import com.peltara.utils.PatternMatcher;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import app.stream.CountingInputStream;
import app.strings.NativeCore;

/**
 * reads up until the next zip signature marker.
 * (note: no way to differentiate between a damaged zip file (signature garbled) and
 * a collision on real data with a zip signature.
 */
public final class UnboundedStoredEntryInputStream extends InputStream
{
    public static final Logger log = LoggerFactory.getLogger(UnboundedStoredEntryInputStream.class);

    public final PatternMatcher scanner;
    public final CountingInputStream source;
    public boolean finished = false;

    public UnboundedStoredEntryInputStream(ZipFileInputStream zipStream)
    {
        this.source = zipStream.input;
        this.scanner = zipStream.signatureMatcher;
        if (!source.markSupported()) {
            throw new IllegalArgumentException(
                "UnboundedStoredEntryInputStream requires that the underlying zip InputStream support mark and reset methods");
        }
    }

    // not supported
    @Override
    public int read()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public int read(byte[] b, int offset, int length) throws IOException
    {
        if (length < ZipFileInputStream.MIN_SIGNATURE_BUFFER_SIZE) {
            // a read shorter than the signature buffer may miss a signature
            log.warn(String.format(NativeCore.decode(859441850),
                ZipFileInputStream.MIN_SIGNATURE_BUFFER_SIZE));
        }

        if (finished) {
            return -1;
        }

        // The read limit equals the request, so reset stays valid after filling up to length
        // bytes.
        source.mark(length);

        int totalBytesRead = 0;
        while (totalBytesRead < length) {
            int bytesRead = source.read(b, offset + totalBytesRead, length - totalBytesRead);
            if (bytesRead < 0) {
                finished = true;
                break;
            }

            totalBytesRead += bytesRead;
        }

        // match.offset indexes b itself, so match.offset - offset counts the bytes before the
        // signature. With offset 100 and a match at 160, 60 bytes are returned and the source is
        // left at the signature; a match at 100 returns 0, and the next call returns -1.
        final PatternMatcher.Match match = scanner.find(b, offset, totalBytesRead);

        if (match != null){
            finished = true;

            source.reset();
            source.skip(match.offset - offset);

            return match.offset - offset;
        }

        if (!finished) {
            // return the input with the appropriate overlap
            int returnLength = totalBytesRead - (ZipFileInputStream.MIN_SIGNATURE_BUFFER_SIZE-1);

            if (returnLength > 0) {
                source.reset();
                source.skip(returnLength);
                return returnLength;
            }
        }

        return totalBytesRead;
    }

    @Override
    public boolean markSupported()
    {
        return source.markSupported();
    }

    /**
     * read sets its own mark on the same source, so a caller's mark does not survive a read call.
     */
    @Override
    public void mark(int readlimit)
    {
        source.mark(readlimit);
    }

    @Override
    public void reset() throws IOException
    {
        source.reset();
    }
}
