package score;

import face.scoring.Range2;

/**
 * The default scoring function of a face attribute: where a value lies in its range, from 0.0 at
 * the minimum to 1.0 at the maximum. A value outside the range is refused.
 */
public class Preconditions2 {

    public static void checkRange(float value, Range2 range) {
        if (value < range.min || value > range.max) {
            throw new IllegalArgumentException("value " + value + " outside " + range);
        }
    }

    public double score(float value, Range2 baseRange) {
        checkRange(value, baseRange);
        return (value - baseRange.min) / (baseRange.max - baseRange.min);
    }
}
