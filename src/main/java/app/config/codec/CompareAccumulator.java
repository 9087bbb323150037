package app.config.codec;

/**
 * Builds a comparison from pairs of values fed in order: the first pair that differs decides it.
 */
public final class CompareAccumulator {
    public int comparison;

    /**
     * A null value sorts before any other; otherwise the left value must be Comparable to the
     * right one.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public CompareAccumulator append(Object lhs, Object rhs) {
        if (comparison != 0 || lhs == rhs) {
            return this;
        }
        if (lhs == null) {
            comparison = -1;
        } else if (rhs == null) {
            comparison = 1;
        } else {
            comparison = ((Comparable) lhs).compareTo(rhs);
        }
        return this;
    }
}
