package app.session2;

import java.util.Arrays;

/**
 * The byte buffer that the session's frames are written to and read from. Numbers go as
 * variable-length integers: the top two bits of the first byte give the length (1, 2, 4 or 8
 * bytes) and the rest, big-endian, the value, which is below 2^62. A read past the end throws
 * IndexOutOfBoundsException. The int[] that the reads take, when not null, gets the number of
 * bytes read in its first slot.
 */
public class DataStream {

    public byte[] buffer;
    /** Where the next byte is read or written. */
    public int position;
    /** The end of the data: what was handed in, or what was written so far. */
    public int limit;
    public int size;

    /** An empty stream to write to. */
    public DataStream() {
        this.buffer = new byte[64];
    }

    /** A stream that reads the given bytes. */
    public DataStream(byte[] data) {
        this.buffer = data;
        this.limit = data.length;
        this.size = data.length;
    }

    public int remaining() {
        return limit - position;
    }

    private void ensure(int count) {
        if (position + count > buffer.length) {
            buffer = Arrays.copyOf(buffer, Math.max(buffer.length * 2, position + count));
        }
    }

    private void wrote() {
        if (position > limit) {
            limit = position;
            size = position;
        }
    }

    public void writeByte(byte b) {
        ensure(1);
        buffer[position++] = b;
        wrote();
    }

    public void write(byte[] bytes) {
        writeBytes(bytes);
    }

    public void writeBytes(byte[] bytes) {
        ensure(bytes.length);
        System.arraycopy(bytes, 0, buffer, position, bytes.length);
        position += bytes.length;
        wrote();
    }

    public void writeLong(long value) {
        writeVarLong(value);
    }

    public void writeVarLong(long value) {
        if (value < 0 || value >= (1L << 62)) {
            throw new IllegalArgumentException(Long.toString(value));
        }
        int length = value < (1 << 6) ? 1 : value < (1 << 14) ? 2 : value < (1L << 30) ? 4 : 8;
        int prefix = length == 1 ? 0 : length == 2 ? 1 : length == 4 ? 2 : 3;
        ensure(length);
        for (int i = length - 1; i >= 0; i--) {
            buffer[position + i] = (byte) value;
            value >>>= 8;
        }
        buffer[position] |= (byte) (prefix << 6);
        position += length;
        wrote();
    }

    public long readVarLong(int[] read) {
        if (position >= limit) {
            throw new IndexOutOfBoundsException();
        }
        int length = 1 << ((buffer[position] & 0xff) >> 6);
        if (position + length > limit) {
            throw new IndexOutOfBoundsException();
        }
        long value = buffer[position] & 0x3f;
        for (int i = 1; i < length; i++) {
            value = (value << 8) | (buffer[position + i] & 0xff);
        }
        position += length;
        if (read != null) {
            read[0] = length;
        }
        return value;
    }

    public long readLong(int[] read) {
        return readVarLong(read);
    }

    /** A variable-length integer that must fit in an int. */
    public int readInt(int[] read) {
        long value = readVarLong(read);
        if (value > Integer.MAX_VALUE) {
            throw new IllegalStateException(Long.toString(value));
        }
        return (int) value;
    }

    public byte[] readBytes(int count) {
        if (count < 0 || position + count > limit) {
            throw new IndexOutOfBoundsException();
        }
        byte[] bytes = Arrays.copyOfRange(buffer, position, position + count);
        position += count;
        return bytes;
    }

    public byte[] readRemaining() {
        return readBytes(limit - position);
    }

    /** The bytes written, or handed in. */
    public byte[] toByteArray() {
        return Arrays.copyOf(buffer, limit);
    }

    public byte[] toBytes() {
        return toByteArray();
    }

    /** Drops the bytes from from up to to (the part already read), moving the rest down. */
    public void setRange(int from, int to) {
        int count = to - from;
        System.arraycopy(buffer, to, buffer, from, limit - to);
        limit -= count;
        size = limit;
        if (position >= to) {
            position -= count;
        } else if (position > from) {
            position = from;
        }
    }
}
