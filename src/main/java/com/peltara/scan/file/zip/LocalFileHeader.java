/*
 * Reads one zip local file header: a fixed 30-byte header, then a trailer holding the file name
 * and the extra field, whose lengths come from the header. One constructor reads at the current
 * pointer of a RandomAccessFile. The other reads from a stream at a caller-supplied offset and
 * rejects an overlong name before reading the trailer. Accessors pick fields from the header by
 * fixed position.
 */
package com.peltara.scan.file.zip;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;

import com.peltara.utils.ByteUtils;
import app.strings.NativeCore;

/**
 * LocalFileHeader specifies a LocalFileHeader from a zip stream; doesn't actually represent a complete
 * ZipEntry
 */
public final class LocalFileHeader extends ZipRecord
{
    public LocalFileHeader(RandomAccessFile file) throws IOException
    {
        this.offset = file.getFilePointer();
        this.headerBuffer = readFileBuffer(file, 30);
        // The trailer size is the name length plus the unsigned extra length at offset 28; names
        // of 8 and extras of 36 give 44 bytes, leaving the file pointer at the entry data, offset
        // + 74.
        this.trailerBuffer = readFileBuffer(file, getFileNameLength() + (headerBuffer.getShort(28) & 0xffff));
    }

    public final boolean isEncrypted()
    {
        return (headerBuffer.getShort(6) & 1) != 0;
    }

    public final boolean hasDataDescriptor()
    {
        // Bit 3 set means the CRC and sizes follow the data in a data descriptor, so the header's
        // own size fields may not hold them.
        return (headerBuffer.getShort(6) & 8) != 0;
    }

    public final long getUncompressedSize()
    {
        // Masked into a long so all 32 bits count as unsigned; 0xFFFFFFFF becomes 4294967295, not
        // -1.
        return headerBuffer.getInt(22) & 0xFFFFFFFFL;
    }

    public final long getCompressedSize()
    {
        return headerBuffer.getInt(18) & 0xFFFFFFFFL;
    }

    public final int getFileNameLength()
    {
        return headerBuffer.getShort(26) & 0xffff;
    }

    public final short getCompressionMethod()
    {
        // Returned as a signed short, so method numbers above 32767 come back negative.
        return this.headerBuffer.getShort(8);
    }

    public final String getFileName()
    {
        try {
            // Only the first name-length bytes of the trailer are the name; the extra field bytes
            // after them are not decoded.
            String filename = new String(trailerBuffer.array(), 0, this.getFileNameLength(), "UTF-8");

            return filename;
        }
        catch (UnsupportedEncodingException e) {
            throw new UnsupportedOperationException("UTF-8 is not a recognized encoding");
        }
    }

    @Override
    public final String toString()
    {
        // The reported data start uses the same sum as elsewhere: header offset + 30 + name length
        // + extra length.
        return new StringBuilder(NativeCore.decode(1370722400))
            .append(this.getFileName()).append(NativeCore.decode(707973412))
            .append(Integer.toHexString(this.getSignature()))
            .append(NativeCore.decode(1926903305)).append(Integer.toHexString(headerBuffer.getShort(6)))
            .append(NativeCore.decode(191956204)).append(headerBuffer.getShort(8))
            .append(NativeCore.decode(825772394)).append(Integer.toHexString(headerBuffer.getInt(14)))
            .append(NativeCore.decode(1067393173)).append(this.getUncompressedSize())
            .append(NativeCore.decode(660778862)).append(this.getCompressedSize())
            .append(NativeCore.decode(1855788812)).append(this.getFileNameLength())
            .append(NativeCore.decode(494719458)).append(headerBuffer.getShort(28) & 0xffff)
            .append(NativeCore.decode(143930502)).append(offset + 30L + this.getFileNameLength() + (headerBuffer.getShort(28) & 0xffff))
            .append(NativeCore.decode(1649339793))
            .append(ByteUtils.hexDump(headerBuffer.array(), headerBuffer.capacity(), 32, false))
            .append(ByteUtils.hexDump(this.trailerBytes(), this.trailerBytes().length, 32, false))
            .toString();
    }

    // reads a header from a stream and checks its length fields
    public LocalFileHeader(InputStream stream, long offset) throws IOException
    {
        this.offset = offset;
        this.headerBuffer = ZipRecord.readStreamBuffer(stream, 30);
        // validate filename length <= 4096
        if (getFileNameLength() > 4096) {
            // Thrown after only the 30 header bytes are consumed, with the offset of the
            // name-length field (header start + 26); the trailer stays unread in the stream.
            throw new ZipAnomalyDetected(6,
                    String.format("Invalid filename length: %d", getFileNameLength()), 67324752, this.offset + 26L);
        }

        if (getCompressedSize() < 0) {
            throw new ZipAnomalyDetected(6,
                    String.format("Invalid compressed size: %d", getCompressedSize()), 67324752, this.offset + 18L);
        }

        if (getUncompressedSize() < 0) {
            throw new ZipAnomalyDetected(6,
                    String.format("Invalid uncompressed size: %d", getUncompressedSize()), 67324752, this.offset + 22L);
        }

        this.trailerBuffer = ZipRecord.readStreamBuffer(stream, getFileNameLength() + (headerBuffer.getShort(28) & 0xffff));
    }
}
