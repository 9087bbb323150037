/*
 * Immutable record of one detected face in a capture flow: identifiers, center, frame index, size
 * bounds, quality, preview transform and capture state. The boxed Integer fields can hold null
 * while the int fields cannot, and every value is stored exactly as passed to the constructor,
 * with no checks.
 */
package app.passport;

import app.capture.CaptureStateMachine;
import app.geometry.Position;
import camera2.PreviewTransform;

public final class FaceRecord {
    public final Integer faceId;
    public final Position center;
    public final Integer frameIndex;
    public final Integer trackId;
    public final int minSize;
    public final int maxSize;
    public final int quality;
    public final PreviewTransform config;
    public final CaptureStateMachine.State mode;

    public FaceRecord(
            final Integer faceId,
            final Position center,
            final Integer frameIndex,
            final Integer trackId,
            final int minSize,
            final int maxSize,
            final int quality,
            final PreviewTransform config,
            final CaptureStateMachine.State mode
    ) {
        this.faceId = faceId;
        this.center = center;
        this.frameIndex = frameIndex;
        this.trackId = trackId;
        this.minSize = minSize;
        this.maxSize = maxSize;
        this.quality = quality;
        this.config = config;
        this.mode = mode;
    }
}
