/*
 * Base for parsed ZIP records: a header and an optional trailer are read into little-endian
 * ByteBuffers from either a RandomAccessFile or an InputStream, and subclasses read fields from
 * them by offset. Only the file-based header read records where the record starts; the stream
 * variants leave offset as set elsewhere. toJavaDate converts the packed MS-DOS date and time
 * found in headers.
 */
package com.peltara.scan.file.zip;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Calendar;
import java.util.Date;

public abstract class ZipRecord {
    public ByteBuffer headerBuffer;
    public ByteBuffer trailerBuffer;
    /**
     * Stays -1 until an offset is known.
     */
    public long offset = -1;

    public final byte[] trailerBytes() {
        return trailerBuffer.array();
    }

    public final byte[] headerBytes() {
        return headerBuffer.array();
    }

    public final long getOffset() {
        return offset;
    }

    /**
     * The first four header bytes, read as a little-endian int.
     */
    public final int getSignature() {
        return headerBuffer.getInt(0);
    }

    /**
     * Keeps reading until size bytes arrive or the file ends; on a short read the rest of the
     * array stays zero, so a truncated record yields zeros instead of an error.
     */
    public static ByteBuffer readFileBuffer(RandomAccessFile input, int size) throws IOException {
        byte[] arr = new byte[size];

        for (int toBeRead = size; toBeRead > 0; ) {
            int read = input.read(arr, size - toBeRead, toBeRead);

            if (read < 0) {
                break;
            }
            toBeRead -= read;
        }

        ByteBuffer headerBuffer = ByteBuffer.wrap(arr);
        // ZIP fields are little-endian, so every getShort, getInt and getLong on the buffer reads
        // them that way.
        headerBuffer.order(ByteOrder.LITTLE_ENDIAN);

        return headerBuffer;
    }

    public final void readTrailerFromFile(RandomAccessFile input, int trailerSize) throws IOException {
        trailerBuffer = readFileBuffer(input, trailerSize);
    }

    public final void readHeaderFromFile(RandomAccessFile input, int headerSize) throws IOException {
        // Taken before reading, so offset is the first header byte.
        offset = input.getFilePointer();
        headerBuffer = readFileBuffer(input, headerSize);
    }

    public final void readTrailerFromStream(InputStream input, int trailerSize) throws IOException {
        trailerBuffer = readStreamBuffer(input, trailerSize);
    }

    public final void readHeaderFromStream(InputStream input, int headerSize) throws IOException {
        headerBuffer = readStreamBuffer(input, headerSize);
    }

    /**
     * Same loop as readFileBuffer but for streams, with the same zero fill on an early end.
     */
    public static ByteBuffer readStreamBuffer(InputStream input, int size) throws IOException {
        byte[] arr = new byte[size];

        for (int toBeRead = size; toBeRead > 0; ) {
            int read = input.read(arr, size - toBeRead, toBeRead);

            if (read < 0) {
                break;
            }
            toBeRead -= read;
        }

        ByteBuffer headerBuffer = ByteBuffer.wrap(arr);
        headerBuffer.order(ByteOrder.LITTLE_ENDIAN);

        return headerBuffer;
    }

    /**
     * Reads the time from the low 16 bits and the date from the next 16; ZipEntryStream passes
     * getLong(10), whose low 32 bits are the header's time and date fields.
     */
    public static Date toJavaDate(long dosDate) {
        // MS-DOS Date format:
        // bits range  | description
        // ------------+------------
        //  0 - 4        day of month (1-31)
        //  5 - 8        month of year (1-12)
        //  9 - 15       year from 1980
        int year = 1980 + (int)((dosDate >> 25) & 0x7f);
        // Calendar months run from 0, hence the minus 1.
        int month = (int)((dosDate >> 21) & 0x0f) - 1;
        int day = (int)(dosDate >> 16) & 0x1f;
        int hour = (int)(dosDate >> 11) & 0x1f;
        int minute = (int)(dosDate >> 5) & 0x3f;
        // Seconds are stored halved in bits 0-4, so shifting left by one doubles them: a stored 5
        // gives 10 seconds.
        int second = (int)(dosDate << 1) & 0x3e;

        Calendar cal = Calendar.getInstance();
        // Calendar is lenient by default, so out-of-range fields roll over instead of failing.
        cal.set(year, month, day, hour, minute, second);
        cal.set(Calendar.MILLISECOND, 0);

        return cal.getTime();
    }
}
