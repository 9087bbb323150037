package app.session2;

import java.util.Arrays;

/** A growable byte buffer: the first length bytes of data hold its content. */
public class ByteArrays {

    public static final byte[] DEFAULT = FileText.byteBuffer;

    public byte[] data;
    public int length;

    public ByteArrays() {
        this(256);
    }

    public ByteArrays(int capacity) {
        this.data = new byte[Math.max(capacity, 16)];
    }

    private void ensure(int extra) {
        if (length + extra > data.length) {
            data = Arrays.copyOf(data, Math.max(data.length * 2, length + extra));
        }
    }

    public void add(byte b) {
        ensure(1);
        data[length++] = b;
    }

    public void add(byte[] b) {
        ensure(b.length);
        System.arraycopy(b, 0, data, length, b.length);
        length += b.length;
    }

    public void append(byte[] b) {
        add(b);
    }

    /** The backing array; its first length bytes are the content. */
    public byte[] array() {
        return data;
    }

    public byte[] toArray() {
        return Arrays.copyOf(data, length);
    }

    public byte[] toBytes() {
        return toArray();
    }

    public byte[] getBytes() {
        return toArray();
    }

    /** The bytes from from up to to. */
    public byte[] subRange(int from, int to) {
        return Arrays.copyOfRange(data, from, to);
    }

    /** The len bytes from off. */
    public byte[] slice(int off, int len) {
        return Arrays.copyOfRange(data, off, off + len);
    }

    /** Removes the len bytes from off. */
    public void remove(int off, int len) {
        System.arraycopy(data, off + len, data, off, length - off - len);
        length -= len;
    }

    public void reset() {
        length = 0;
    }

    public static boolean areEqual(byte[] a, byte[] b) {
        return Arrays.equals(a, b);
    }

    public static boolean arraysEqual(byte[] a, byte[] b) {
        return Arrays.equals(a, b);
    }

    public static boolean matchesContent(byte[] a, byte[] b) {
        return Arrays.equals(a, b);
    }
}
