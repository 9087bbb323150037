package liveness;

/**
 * A document liveness rectangle in fractions of the preview size, with y measured from the
 * bottom.
 */
public final class LivenessRect {
    public float x;
    public float y;
    public float width;
    public float height;
}
