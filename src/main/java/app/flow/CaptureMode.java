/*
 * Each capture mode carries a fixed capture count: 1 for SINGLE_FINGER, 4 for ONE_FOUR_FINGERS.
 */
package app.flow;

/**
 * Capture Mode Metadata
 */
public enum CaptureMode {
    SINGLE_FINGER(1),
    ONE_FOUR_FINGERS(4);

    private final int captures;

    private CaptureMode(int captures) {
        this.captures = captures;
    }

    public final int getCaptureCount() {
        return captures;
    }
}
