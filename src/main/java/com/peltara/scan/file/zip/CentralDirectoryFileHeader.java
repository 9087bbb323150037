/*
 * Parses one ZIP central directory file header from a stream or a random-access file. The 46-byte
 * fixed part is read into headerBuffer and its signature checked, then the variable trailer of
 * file name, extra field and comment is read into trailerBuffer. Accessors decode fields at fixed
 * offsets of the standard layout, masking them so they read as unsigned. A wrong signature, or a
 * trailer that would overrun a known length, raises ZipAnomalyDetected.
 */
package com.peltara.scan.file.zip;

import com.peltara.utils.ByteUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;

import app.strings.NativeCore;

public final class CentralDirectoryFileHeader extends ZipRecord {

    /**
     * Passing -1 as the length turns off the overrun check in parseFromStream.
     * RandomAccessZipFile.getNextEntry builds its headers through this constructor.
     */
    public CentralDirectoryFileHeader(BufferedInputStream bis, long offset) throws IOException {
        this.offset = offset;
        parseFromStream(bis, -1);
    }

    public CentralDirectoryFileHeader(InputStream bis, long offset, long length) throws IOException {
        this.offset = offset;
        parseFromStream(bis, length);
    }

    public CentralDirectoryFileHeader(RandomAccessFile raf) throws IOException {
        parseFromFile(raf);
    }

    public final void parseFromStream(InputStream bis, long length) throws IOException {
        this.readHeaderFromStream(bis, 46);
        if (0x02014b50 != getSignature()) {
            throw new ZipAnomalyDetected(
                    4,
                    "Signature " + Integer.toHexString(getSignature()),
                    0x02014b50, -1);
        }

        int fileNameLength = getFileNameLength();
        // The trailer length is the sum of three unsigned 16-bit lengths: file name at 28, extra
        // field at 30 and comment at 32. For example, 12 + 36 + 0 gives 48 bytes.
        int entryLength = fileNameLength + (headerBuffer.getShort(30) & 0xFFFF);
        entryLength += (headerBuffer.getShort(32) & 0xFFFF);

        // With a known length and a positive offset, the entry plus a minimal 22-byte end record
        // must fit. Length 1000, offset 950 and entryLength 40 give 1000 - 1012 = -12, so anomaly
        // 3 is thrown before the trailer is read.
        if (length > -1 && offset > 0
                && ((length - (entryLength + offset + 22)) < 0)) {
            throw new ZipAnomalyDetected(
                    3,
                    "Unexpected data section length declared in header",
                    0x02014b50, this.offset - 46);
        }

        this.readTrailerFromStream(bis, entryLength);
    }

    /**
     * Same parsing as parseFromStream, but reading from the file pointer's current position and
     * with no overrun check.
     */
    public final void parseFromFile(RandomAccessFile raf) throws IOException {
        this.readHeaderFromFile(raf, 46);
        if (0x02014b50 != getSignature()) {
            throw new ZipAnomalyDetected(
                    4,
                    NativeCore.getString(1662897322) + Integer.toHexString(getSignature()),
                    0x02014b50, raf.getFilePointer() - 4);
        }
        int fileNameLength = getFileNameLength();
        int entryLength = fileNameLength + (headerBuffer.getShort(30) & 0xFFFF);
        entryLength += (headerBuffer.getShort(32) & 0xFFFF);
        this.readTrailerFromFile(raf, entryLength);
    }

    public final boolean isEncrypted() {
        // Bit 0 of the general-purpose flags at offset 8 marks the entry as encrypted.
        return (headerBuffer.getShort(8) & 1) != 0;
    }

    public final long getLocalHeaderOffset() {
        // Masking with 0xFFFFFFFFL reads the 32-bit field as unsigned, so 0x80000000 becomes
        // 2147483648 instead of a negative number.
        return (long) (headerBuffer.getInt(42) & 0xFFFFFFFFL);
    }

    public final short getCompressionMethod() {
        // Returned signed; callers compare it against 0 for stored and 8 for deflated.
        return headerBuffer.getShort(10);
    }

    public final long getUncompressedSize() {
        return (long) (headerBuffer.getInt(24) & 0xFFFFFFFFL);
    }

    public final long getCompressedSize() {
        return (long) (headerBuffer.getInt(20) & 0xFFFFFFFFL);
    }

    public final int getFileNameLength() {
        return (headerBuffer.getShort(28) & 0xFFFF);
    }

    public final String getFileName() {
        try {
            // The name is the first getFileNameLength bytes of the trailer, so the trailer must
            // already be parsed.
            return new String(trailerBuffer.array(), 0, getFileNameLength(), NativeCore.getString(627289905));
        } catch (UnsupportedEncodingException e) {
            throw new UnsupportedOperationException(NativeCore.getString(1897415945));
        }
    }

    @Override
    public final String toString() {
        // Flags and the CRC-32 at offset 16 are shown in hex. Both raw buffers are hex-dumped
        // after the decoded fields, trailer first.
        StringBuilder sb = new StringBuilder();
        sb.append(NativeCore.getString(2071591223)).append(getFileName());
        sb.append(NativeCore.getString(687324664)).append(Integer.toHexString(headerBuffer.getShort(8)));
        sb.append(NativeCore.getString(2127225608)).append(headerBuffer.getShort(34) & 0xFFFF);
        sb.append(NativeCore.getString(1625693489)).append(Integer.toHexString(headerBuffer.getInt(16)));
        sb.append(NativeCore.getString(905525450)).append(Long.toHexString(offset));
        sb.append(NativeCore.getString(1394451853)).append(Long.toHexString(getLocalHeaderOffset()));
        sb.append(NativeCore.getString(845368250)).append(getUncompressedSize());
        sb.append(NativeCore.getString(566682281)).append(getCompressedSize());
        sb.append(NativeCore.getString(1176142270)).append(getFileNameLength());
        sb.append(NativeCore.getString(139346364)).append(headerBuffer.getShort(30) & 0xFFFF);
        sb.append(NativeCore.getString(245759867)).append(headerBuffer.getShort(32) & 0xFFFF)
                .append(NativeCore.getString(976294013));
        sb.append(NativeCore.getString(1694866817));
        sb.append(ByteUtils.hexDump(trailerBytes(), trailerBytes().length, 32, false));
        sb.append(ByteUtils.hexDump(headerBytes(), headerBytes().length, 32, false));

        return sb.toString();
    }

}
