package com.peltara.threatcore.localdetection;

/** Preconditions that are never met, so no threat is generated locally. */
public final class NeverPerformLocalDetections implements LocalDetectionPreconditions {
    @Override
    public boolean arePreconditionsMet() {
        return false;
    }
}
