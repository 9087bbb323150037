/*
 * Parses a zip data descriptor from a stream: a CRC-32, a compressed size and an uncompressed
 * size, each a 4-byte little-endian int, optionally preceded by a signature. The record consumes
 * 12 bytes, or 16 when the signature is present.
 */
package com.peltara.scan.file.zip;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.strings.NativeCore;

public final class DataDescriptor extends ZipRecord
{
    public boolean hasSignature;
    public final int crc32;
    public final int compressedSize;
    public final int uncompressedSize ;

    // the data descriptor signature (134695760) is optional
    public DataDescriptor(InputStream stream, long offset) throws IOException
    {
        this.offset = offset;
        byte[] firstBytes = new byte[4];
        // The first four bytes are either the signature or already the CRC; when they equal the
        // signature value, the CRC is read from the next four instead.
        readFully(stream, firstBytes);
        int crc32 = ByteBuffer.wrap(firstBytes).order(ByteOrder.LITTLE_ENDIAN).getInt();
        if (crc32 == 134695760) {
            this.hasSignature = true;
            byte[] temp = new byte[4];
            readFully(stream, temp);
            crc32 = ByteBuffer.wrap(temp).order(ByteOrder.LITTLE_ENDIAN).getInt();
        }
        this.crc32 = crc32;

        byte[] compressedSizeBytes = new byte[4];
        readFully(stream, compressedSizeBytes);
        // Stored as an int, so a size of 2^31 or more reads back as negative.
        this.compressedSize = ByteBuffer.wrap(compressedSizeBytes).order(ByteOrder.LITTLE_ENDIAN).getInt();

        byte[] uncompressedSizeBytes = new byte[4];
        readFully(stream, uncompressedSizeBytes);
        this.uncompressedSize = ByteBuffer.wrap(uncompressedSizeBytes).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    /**
     * Loops because a single read may return fewer bytes than asked; end of stream before the
     * buffer fills raises EOFException and the record is never built.
     */
    private static void readFully(InputStream stream, byte[] buffer) throws IOException
    {
        int total = 0;
        while (total < buffer.length) {
            int n = stream.read(buffer, total, buffer.length - total);
            if (n < 0) {
                throw new EOFException();
            }
            total += n;
        }
    }

    @Override
    public final String toString()
    {
        return new StringBuilder(NativeCore.decode(812461653))
                .append(this.hasSignature).append(NativeCore.decode(917346046)).append(Integer.toHexString(this.crc32))
                .append(NativeCore.decode(1093137557)).append(this.compressedSize).append(NativeCore.decode(1932128707))
                .append(this.uncompressedSize).append(NativeCore.decode(2137304404))
                .toString();
    }
}
