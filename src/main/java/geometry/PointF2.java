package geometry;

import app.geometry.Position;

/**
 * A point in fractional pixels, as the face engine gives it.
 */
public final class PointF2 {
    public final float x;
    public final float y;

    public PointF2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** The point in whole pixels. */
    public Position a() {
        return new Position((int) x, (int) y);
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
