package util;

/**
 * Pixel geometry for the calibration overlay.
 */
public final class PixelUtil {
    private PixelUtil() {
    }

    /**
     * The squared distance between two points, from the difference of their y values and the
     * squared difference of their x values (y1 and y2 are the y values themselves).
     */
    public static double getDistValue(int y1, int y2, int yDiff, int xDiffSquared) {
        return (double) yDiff * yDiff + xDiffSquared;
    }
}
