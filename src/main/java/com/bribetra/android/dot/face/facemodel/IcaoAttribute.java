/*
 * Immutable outcome of one ICAO check built by DetectedFace. It holds the native score, whether
 * the check could be computed, whether its condition was evaluated, and where the value fell
 * against the condition's range.
 */
package com.bribetra.android.dot.face.facemodel;

public final class IcaoAttribute {
    private final boolean dependenciesFulfilled;
    private final IcaoAttributeRangeStatus rangeStatus;
    private final float score;
    private final boolean available;

    private IcaoAttribute(boolean dependenciesFulfilled, IcaoAttributeRangeStatus rangeStatus, float score, boolean available) {
        this.dependenciesFulfilled = dependenciesFulfilled;
        this.rangeStatus = rangeStatus;
        this.score = score;
        this.available = available;
    }

    public static IcaoAttribute createNotAvailableIcaoAttribute() {
        // Not-available results carry a null range status and a zero score, so check isAvailable
        // before reading either one.
        return new IcaoAttribute(false, null, 0f, false);
    }

    public static IcaoAttribute of(boolean dependenciesFulfilled, IcaoAttributeRangeStatus rangeStatus, float score, boolean available) {
        return new IcaoAttribute(dependenciesFulfilled, rangeStatus, score, available);
    }

    public IcaoAttributeRangeStatus getRangeStatus() {
        return rangeStatus;
    }

    public float getScore() {
        return score;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isDependenciesFulfilled() {
        return dependenciesFulfilled;
    }
}
