/*
 * An immutable pair of double bounds; equal bounds are accepted.
 */
package face.scoring;

import app.strings.NativeCore;

public final class Range2 {
    public final double max;
    public final double min;

    public Range2(double min, double max) {
        // Throws IllegalArgumentException when min compares above max. Double.compare orders NaN
        // above every other value, so a NaN min with a finite max is rejected.
        if (Double.compare(min, max) > 0) {
            throw new IllegalArgumentException(NativeCore.decode(2109080564));
        }
        this.min = min;
        this.max = max;
    }

    @Override
    public final String toString() {
        return new StringBuilder(NativeCore.decode(1681171549)).append(min).append(NativeCore.decode(821865745)).append(max).append('}').toString();
    }
}
