package com.peltara.scan.file.zip;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import org.apache.commons.io.input.BoundedInputStream;
import app.strings.NativeCore;
import text.StringFormatter;

/**
 * Reads the data of one zip entry, inflating it.
 *
 * When the data cannot be inflated from its start, the entry is read raw instead.
 */
public final class DeflatedEntryInputStream extends InputStream
{
    public final ZipFileInputStream zipStream;
    public InputStream input;
    public final LocalFileHeader entry;
    public boolean ended = false;

    public final Inflater inflater;
    public final byte[] buffer;

    // operates in two phases.  First, assume the input data is compressed.  Before each read pass,
    // set a marker.
    public boolean canFallBack = true;
    public boolean deflated = true;

    public DeflatedEntryInputStream(ZipFileInputStream zipStream, LocalFileHeader entry)
    {
        this.zipStream = zipStream;

        // Both the fallback and the skip to the end of the entry call reset, so mark support is
        // required up front.
        this.input = zipStream.input;
        if (!input.markSupported()) {
            throw new IllegalArgumentException(
                "DeflatedEntryInputStream requires that the underlying zip InputStream support mark and reset methods");
        }

        this.entry = entry;
        // nowrap mode: entry data is raw deflate with no zlib header or trailer.
        this.inflater = new Inflater(true);
        // The mark at 297 covers one buffer, so reset can only return to the start of the latest
        // chunk.
        this.buffer = new byte[512];
    }

    @Override
    public int read()
    {
        // only support batch byte reads
        throw new UnsupportedOperationException();
    }

    @Override
    public int read(byte[] b, int offset, int length) throws IOException
    {

        if (ended) {
            return -1;
        }

        int totalBytesRead = 0;

        if (deflated) {
            try {
                while (totalBytesRead < length) {
                    int bytesInflated = inflater.inflate(b, offset + totalBytesRead, length - totalBytesRead);
                    totalBytesRead += bytesInflated;

                    if (bytesInflated != 0) {
                        continue;
                    }
                    // A stream needing a preset dictionary is treated as ended rather than read
                    // further.
                    if (inflater.finished() || inflater.needsDictionary()) {
                        ended = true;
                        // the entry data ends after the header, the file name, the extra field and
                        // the compressed bytes the inflater has consumed

                        long pseudoFilePointer = entry.offset + 30L + entry.getFileNameLength()
                            + ( entry.headerBuffer.getShort(28) & 0xFFFF ) + inflater.getBytesRead();

                        // go back to the last mark, then skip to the end of the entry data
                        input.reset();

                        // The last chunk may run past the compressed data. While deflated, input
                        // and zipStream.input are the same stream, and count is its position after
                        // the reset. For example, offset 100, name 10, extra 0 and 50 bytes
                        // inflated gives 190.
                        input.skip(pseudoFilePointer - zipStream.input.count);

                        // -1 only when this call produced nothing.
                        return totalBytesRead > 0 ? totalBytesRead : -1;
                    }

                    if (inflater.needsInput()) {

                        // Mark before each chunk so reset returns to the start of this chunk.
                        input.mark(buffer.length);
                        int bytesRead = input.read(buffer, 0, buffer.length);

                        // Checked at the next refill: once the inflater has used bytes of an
                        // earlier chunk, a reset can no longer reach the entry start.
                        if (canFallBack && inflater.getBytesRead() > 0) {
                            // now that inflater reading has succeeded, we can't back out
                            canFallBack = false;
                        }

                        // Goes to the catch below: with fallback still allowed the entry is read
                        // raw, otherwise it is reported as truncated.
                        if (bytesRead < 0) {
                            throw new java.io.EOFException(NativeCore.decode(1441179368));
                        }

                        inflater.setInput(buffer, 0, bytesRead);
                    }
                }
            } catch (DataFormatException | java.io.EOFException ioe) {
               // Only possible within the first chunk, whose mark is the start of the entry data.
               if (canFallBack) {
                   canFallBack = false;
                   deflated = false;
                   input.reset();

                   if (zipStream.isDataSizeValid(entry)) {
                       input = new BoundedInputStream(input, entry.getCompressedSize());
                   } else {
                       // without a usable size, read up to the next zip signature
                       input = new UnboundedStoredEntryInputStream(zipStream);
                   }
                   // raw reading starts again at the beginning of the caller's buffer
                   totalBytesRead = 0;
               } else {
                   String entryText = entry.toString();
                   ZipAnomalyDetected anomaly = new ZipAnomalyDetected(16,
                       StringFormatter.format(NativeCore.decode(2112351684), entryText), 67324752, entry.offset);
                   // Recorded on the zip stream before throwing, so it is kept even if the caller
                   // drops the exception.
                   zipStream.anomalies.add(anomaly);
                   throw anomaly;
               }

            }
            // inflated bytes handed to the caller cannot be followed by raw data later
            if (totalBytesRead > 0) {
                canFallBack = false;
            }
        }

        // read raw, after a fall back in this call or an earlier one
        while (totalBytesRead < length) {
            int bytesRead = input.read(
                b,
                offset + totalBytesRead,
                length - totalBytesRead
            );

            if (bytesRead < 0) {
                ended = true;
                return totalBytesRead > 0 ? totalBytesRead : -1;
            } else {
                totalBytesRead += bytesRead;
            }
        }

        return totalBytesRead;
    }

    @Override
    public boolean markSupported()
    {
        // Mark is ignored and reset always throws, so callers cannot rewind an entry.
        return false;
    }

    @Override
    public void mark(int readlimit)
    {
    }

    @Override
    public void reset() throws IOException
    {
        throw new IOException(NativeCore.decode(1948935032).concat(NativeCore.decode(1250109491)));
    }

    @Override
    public void close()
    {
        // Frees the inflater only; the shared zip input stays open.
        inflater.end();
    }
}
