/*
 * Reads single bytes from a buffer that is either a fixed slice of an array or filled on demand
 * from an InputStream. readByte serves bytes from position up to limit and calls fillBuffer when
 * the two meet. It throws EOFException when no more bytes come.
 */
package app.io.bytes;

import logging.LogMessageBuilder;
import app.strings.NativeCore;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class StreamByteReader {
    public final byte[] buffer;
    public final InputStream input;
    public int limit;
    public int position;
    public final int start;

    public StreamByteReader(InputStream inputStream, byte[] bArr) {
        this.input = inputStream;
        this.buffer = bArr;
        this.start = 0;
        this.position = 0;
        this.limit = 0;
    }

    /**
     * In slice mode there is no stream, so reading stops at offset plus length.
     */
    public StreamByteReader(byte[] bArr, int i, int i2) {
        this.input = null;
        this.buffer = bArr;
        this.start = i;
        this.position = i;
        this.limit = i + i2;
    }

    // Reads more bytes from the stream into the free tail of the buffer.
    public final boolean fillBuffer() throws IOException {
        int i = this.position;
        if (i < this.limit) {
            return true;
        }
        InputStream inputStream = this.input;
        if (inputStream == null) {
            return false;
        }
        byte[] bArr = this.buffer;
        // The buffer never shifts back, so the reader delivers at most buffer.length bytes in
        // total. With 8 bytes and stream reads of 5 and 5, the second read fills only 3 slots, and
        // the ninth readByte throws.
        int length = bArr.length - i;
        if (length < 1) {
            return false;
        }
        int read = inputStream.read(bArr, i, length);
        // Both -1 at the end of the stream and a zero-byte read count as no more data.
        if (read <= 0) {
            return false;
        }
        this.limit += read;
        return true;
    }

    public final byte readByte() throws IOException {
        int i = this.position;
        int i2 = this.limit;
        if (i >= i2 && !fillBuffer()) {
            throw new EOFException(LogMessageBuilder.build(new StringBuilder(NativeCore.decode(65580389)).append(this.position).append(NativeCore.decode(382846060)), this.buffer.length, NativeCore.decode(1549827115)));
        }
        byte[] bArr = this.buffer;
        int i3 = this.position;
        byte b = bArr[i3];
        this.position = i3 + 1;
        return b;
    }
}
