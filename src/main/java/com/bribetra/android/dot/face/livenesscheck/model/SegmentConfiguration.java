/*
 * Serializable settings for one segment: a target position kept as raw text and an int duration.
 * The text becomes a DotPosition only when getTargetPosition is called.
 */
package com.bribetra.android.dot.face.livenesscheck.model;

import com.bribetra.android.dot.face.livenesscheck.liveness.DotPosition;

import java.io.Serializable;

import app.strings.NativeCore;

public class SegmentConfiguration implements Serializable {

    private final String targetPosition;
    private final int duration;

    public SegmentConfiguration(String targetPosition, int duration) {
        this.targetPosition = targetPosition;
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public DotPosition getTargetPosition() {
        // Parsing runs on every call, so an unknown name given to the constructor is first
        // reported here, as a RuntimeException from DotPosition.parse.
        return DotPosition.parse(targetPosition);
    }

    @Override
    public String toString() {
        return NativeCore.decode(1027769774) +
                targetPosition +
                NativeCore.decode(535040905) +
                duration;
    }
}
