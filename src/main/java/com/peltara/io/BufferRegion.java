/*
 * Describes a window of length bytes inside a shared ByteBuffer, starting at bufferOffset, for
 * slicing, copying and hashing. Each read works on a duplicate, so the shared buffer's position
 * and limit never change. Equality and hash codes come from Digests and so compare content
 * digests, not buffer identity.
 */
package com.peltara.io;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

import org.slf4j.LoggerFactory;
import app.strings.NativeCore;

public class BufferRegion
implements Digestable {

    public final ByteBuffer buffer;
    public final int length;
    public final long offset;
    public final long bufferOffset;

    static {
        LoggerFactory.getLogger(BufferRegion.class);
    }

    public BufferRegion(ByteBuffer byteBuffer, int position, int length) {
        buffer = byteBuffer;
        this.length = length;
        // The region always starts at offset zero; the position is kept in bufferOffset.
        long start = 0L;
        long off = 0L - start;
        offset = start + off;
        bufferOffset = position - off;
    }

    @Override
    public final long length() {
        return offset + (long) length;
    }

    /**
     * position is relative to the region: with bufferOffset 100, slice(16, 4) covers buffer bytes
     * 104 to 119. slice() resets byte order to big-endian, so the source order is copied back.
     */
    public final ByteBuffer slice(int remaining, long position) {
        ByteBuffer serialized = buffer.duplicate();
        ((Buffer) serialized).position((int) (position + bufferOffset));

        ByteBuffer out = serialized.slice();
        ((Buffer) out).limit(remaining);
        out.order(buffer.order());
        return out;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof Digestable && Digests.digestsEqual(this, (Digestable) o);
    }

    @Override
    public final int hashCode() {
        return Digests.digestHash(this);
    }

    @Override
    public final String toString() {
        Object[] temp = { offset, offset + (long) length };
        return String.format(NativeCore.decode(1936289986), temp);
    }

    /**
     * Copies length bytes starting at region-relative at; if fewer bytes remain,
     * BufferUnderflowException is thrown.
     */
    public final byte[] readBytes(int length, long at) {
        byte[] data = new byte[length];
        ByteBuffer buff = buffer.duplicate();
        ((Buffer) buff).position((int) (at + bufferOffset));
        buff.get(data, 0, length);
        return data;
    }

    /**
     * Position is set before limit, so the start must lie within the shared buffer's current
     * limit.
     */
    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        ByteBuffer buff = buffer.duplicate();
        ((Buffer) buff).position((int) (bufferOffset + offset));
        ((Buffer) buff).limit((int) (bufferOffset + offset + length));
        messageDigest.update(buff);
    }
}
