package geometry;

/**
 * A rectangle in image pixels: its top left corner and its size.
 */
public final class BoundingBox {
    public final float x;
    public final float y;
    public final float width;
    public final float height;

    public BoundingBox(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
