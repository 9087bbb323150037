package app.support;

/** Range helpers for array copies. */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    /** Length of the range [from, to); throws when to lies before from. */
    public static int rangeLength(int from, int to) {
        int length = to - from;
        if (length < 0) {
            throw new IllegalArgumentException(from + " > " + to);
        }
        return length;
    }
}
