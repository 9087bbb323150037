package app.sections;

/**
 * A rectangle in frame pixels: its left and top corner and, as the face detector fills it, its
 * width (right) and height (bottom).
 */
public final class CropRect {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
