/*
 * Pairs a liveness dot position with an integer code and renders both as log text through
 * LogMessageBuilder. toString calls position.name(), so position must be set first.
 */
package app.liveness2;

import logging.LogMessageBuilder;

import app.strings.NativeCore;

import com.bribetra.android.dot.face.livenesscheck.liveness.DotPosition;

public final class DotPositionInfo {
    public DotPosition position;
    public int code;

    @Override
    public final String toString() {
        return LogMessageBuilder.build(
                new StringBuilder(NativeCore.d(1425133322)).append(position.name()).append(NativeCore.d(1285407114)),
                code, NativeCore.d(1529239680));
    }
}
