package app.util2;

/**
 * Combines two values. Implementors write either {@link #apply} or {@link #combine};
 * {@link #invoke} calls whichever is written.
 */
public interface BinaryFunction {
    default Object apply(Object first, Object second) {
        return combine(first, second);
    }

    default Object combine(Object first, Object second) {
        return apply(first, second);
    }

    default Object invoke(Object first, Object second) {
        return apply(first, second);
    }

    /** The text of a range: prefix, start, separator, end, suffix. */
    static String concat(int start, int end, String separator, String prefix, String suffix) {
        return prefix + start + separator + end + suffix;
    }
}
