/*
 * Parses the 22-byte fixed part of a ZIP end-of-central-directory record from a stream or a
 * random-access file and exposes its count, size, offset and comment length. The trailing archive
 * comment itself is never read, only its length. A wrong signature raises ZipAnomalyDetected with
 * code 5.
 */
package com.peltara.scan.file.zip;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import app.strings.NativeCore;

public final class EndOfCentralDirectory extends ZipRecord {

    public EndOfCentralDirectory(InputStream bis, long offset) throws IOException {
        this.offset = offset;
        parseFromStream(bis);
    }

    /**
     * Reads from the file pointer's current position, so the caller must seek to the record first,
     * as locateCentralDirectory does.
     */
    public EndOfCentralDirectory(RandomAccessFile raf) throws IOException {
        this.parseFromFile(raf);
    }

    public final void parseFromStream(InputStream is) throws IOException {
        // Read all 22 bytes first.
        this.readHeaderFromStream(is, 22);
        if (getSignature() != 0x06054b50) {
            throw new ZipAnomalyDetected(
                    5,
                    "Signature " + Integer.toHexString(getSignature()),
                    0x06054b50, -1);
        }
    }

    public final void parseFromFile(RandomAccessFile raf) throws IOException {
        // Read all 22 bytes first.
        this.readHeaderFromFile(raf, 22);
        if (getSignature() != 0x06054b50) {
            throw new ZipAnomalyDetected(
                    5,
                    NativeCore.getString(869498125) + Integer.toHexString(getSignature()),
                    0x06054b50, raf.getFilePointer() - 4);
        }
    }

    public final long getDirectoryOffset() {
        return getCentralDirectoryOffset();
    }

    public final long getCentralDirectoryOffset() {
        // Offset of the central directory relative to the start of the ZIP data;
        // RandomAccessZipFile adds zipStartOffset to turn it into a file position.
        return (long) (headerBuffer.getInt(16) & 0xFFFFFFFFL);
    }

    public final long getCentralDirectorySize() {
        return (long) (headerBuffer.getInt(12) & 0xFFFFFFFFL);
    }

    public final int getEntriesOnDisk() {
        // Reads the unsigned 16-bit count at offset 10; getNextEntry stops after returning this
        // many entries.
        return (headerBuffer.getShort(10) & 0xFFFF);
    }

    public final int getCommentLength() {
        return (headerBuffer.getShort(20) & 0xFFFF);
    }

    public final int getTotalLength() {
        // Full record length including the comment, so a 10-byte comment gives 32. verifyOffsets
        // uses this to measure bytes past the record.
        return getCommentLength() + 22;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(NativeCore.getString(46779266)).append(getEntriesOnDisk());
        sb.append(NativeCore.getString(1089366295)).append(getCentralDirectorySize());
        sb.append(NativeCore.getString(221371998)).append(getCentralDirectoryOffset());
        sb.append(NativeCore.getString(1592266604)).append(getCommentLength());

        return sb.toString();
    }

}
