package geometry;

import app.docreader.Point2;

/**
 * The four corners of a crop in bitmap pixels (column is x, row is y).
 */
public final class CropCorners {
    public Point2 topLeft;
    public Point2 topRight;
    public Point2 bottomRight;
    public Point2 bottomLeft;
}
