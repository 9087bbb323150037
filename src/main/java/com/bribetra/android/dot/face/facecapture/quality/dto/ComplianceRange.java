/*
 * An immutable closed interval of doubles used to judge quality values: getStatus classifies one
 * value against it, and contains checks whether another range fits wholly inside it.
 */
package com.bribetra.android.dot.face.facecapture.quality.dto;

import java.io.Serializable;

public class ComplianceRange implements Serializable {

    private final double min;
    private final double max;

    private ComplianceRange(double min, double max) {
        this.min = min;
        this.max = max;
    }

    public static ComplianceRange of(double min, double max) {
        return new ComplianceRange(min, max);
    }

    /**
     * Both ends are inclusive, so [0, 10] contains [2, 8] and also [0, 10] itself, but not [2,
     * 12].
     */
    public boolean contains(ComplianceRange otherRange) {
        return min <= otherRange.min && max >= otherRange.max;
    }

    public double getMax() {
        return max;
    }

    public double getMin() {
        return min;
    }

    public ComplianceStatus getStatus(double value) {
        // Values equal to a bound count as in range, and a NaN value fails both comparisons and so
        // comes out IN_RANGE.
        if (value < min) {
            return ComplianceStatus.TOO_LOW;
        }
        if (value > max) {
            return ComplianceStatus.TOO_HIGH;
        }
        return ComplianceStatus.IN_RANGE;
    }

    public enum ComplianceStatus {
        IN_RANGE,
        TOO_LOW,
        TOO_HIGH
    }
}
