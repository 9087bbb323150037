/*
 * Immutable result for one face attribute as built by DetectedFace.createFaceAttributes. It holds
 * the native score, whether the attribute could be read at all, and whether all of its dependency
 * conditions passed.
 */
package com.bribetra.android.dot.face.facemodel;

public class FaceAttribute {
    private final boolean dependenciesFulfilled;
    private final float score;
    private final boolean available;

    private FaceAttribute(boolean dependenciesFulfilled, float score, boolean available) {
        this.dependenciesFulfilled = dependenciesFulfilled;
        this.score = score;
        this.available = available;
    }

    /**
     * Placeholder for a failed evaluation; its zero score means nothing unless isAvailable is
     * checked first.
     */
    public static FaceAttribute createNotAvailable() {
        return new FaceAttribute(false, 0f, false);
    }

    public static FaceAttribute of(boolean dependenciesFulfilled, float score, boolean available) {
        return new FaceAttribute(dependenciesFulfilled, score, available);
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
