package util;

import java.util.Arrays;

/** Copies and hashes of arrays; a null array copies to null. */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static byte[] clone(byte[] data) {
        return data == null ? null : data.clone();
    }

    public static byte[] copy(byte[] data) {
        return clone(data);
    }

    public static byte[] copyOf(byte[] data) {
        return clone(data);
    }

    /** The bytes of data from index from (inclusive) to to (exclusive). */
    public static byte[] copyOfRange(int from, int to, byte[] data) {
        return Arrays.copyOfRange(data, from, to);
    }

    public static int hash(int[] data) {
        return Arrays.hashCode(data);
    }

    public static int hashCode(byte[] data) {
        return Arrays.hashCode(data);
    }
}
