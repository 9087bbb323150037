package app.lang;

/**
 * Because compareTo always returns 0, a stable sort leaves a list of these in its original order.
 */
public final class UInt implements Comparable<UInt> {
    // Holds no state, so all instances compare as equal.
    @Override
    public final int compareTo(UInt other) {
        return 0;
    }
}
