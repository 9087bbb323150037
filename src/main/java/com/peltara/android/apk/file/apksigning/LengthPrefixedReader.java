/*
 * Cursor over a bounded region of a shared buffer. position is relative to the region start and is
 * added to bufferOffset for each absolute read, so the buffer's own position is never used.
 */
package com.peltara.android.apk.file.apksigning;

import com.peltara.io.BufferRegion;

import java.nio.ByteBuffer;

import app.strings.NativeCore;

public class LengthPrefixedReader extends BufferRegion {

    public int position;

    public LengthPrefixedReader(ByteBuffer buffer, int offset, int length) {
        super(buffer, offset, length);
    }

    public LengthPrefixedReader(ByteBuffer buffer) {
        super(buffer, 0, buffer.limit());
    }

    /**
     * Reads 4 bytes at the cursor and advances it by 4. This method does no bounds check of its
     * own.
     */
    public final int readInt() {
        final int i = this.buffer.getInt((int) ((long) this.position + (long) this.bufferOffset));
        this.position += 4;
        return i;
    }

    public final ByteBuffer readRemaining() {
        return this.slice(this.length, 0L);
    }

    /**
     * Reads a 4-byte length n, then n bytes, and advances the cursor by n + 4. For example, with
     * length 20 at position 0 and prefix 12, it returns bytes 4..16 and leaves position at 16. The
     * next read then needs a prefix of exactly 0.
     */
    public final byte[] readBytes() throws ApkSigningException {
        if (4 > this.length - this.position) {
            throw new ApkSigningException(String.format(NativeCore.getString(1359118411), 4, this.length - this.position));
        }
        final int int1 = this.buffer.getInt((int) ((long) this.position + (long) this.bufferOffset));
        // A negative n, or one past the region end after the prefix, throws ApkSigningException
        // before anything is read.
        if (int1 < 0 || int1 > this.length - this.position - 4) {
            throw new ApkSigningException(String.format(NativeCore.getString(87946392), int1, this.length - this.position - 4));
        }
        final byte[] bytes = this.readBytes(int1, this.position + 4);
        this.position += int1 + 4;
        return bytes;
    }

    /**
     * Same checks and cursor movement as readBytes, but returns a buffer slice of the n bytes
     * instead of a copy.
     */
    public final ByteBuffer readBuffer() throws ApkSigningException {
        if (4 > this.length - this.position) {
            throw new ApkSigningException(String.format(NativeCore.getString(2135842743), 4, this.length - this.position));
        }
        final int int1 = this.buffer.getInt((int) ((long) this.position + (long) this.bufferOffset));
        if (int1 < 0 || int1 > this.length - this.position - 4) {
            throw new ApkSigningException(String.format(NativeCore.getString(1277566985), int1, this.length - this.position - 4));
        }
        final ByteBuffer slice = this.slice(int1, this.position + 4);
        this.position += int1 + 4;
        return slice;
    }
}
