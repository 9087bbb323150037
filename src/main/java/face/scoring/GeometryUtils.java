package face.scoring;

import com.bribetra.android.commons.image.model.ImageSize;

import app.geometry.Position;

/**
 * Sizes and points between the camera frame and the preview.
 */
public final class GeometryUtils {

    private GeometryUtils() {
    }

    /** The size of an image turned by rotation degrees: a quarter turn swaps its sides. */
    public static ImageSize rotatedSize(ImageSize size, int rotation) {
        return rotation % 180 == 0 ? size : ImageSize.of(size.getHeight(), size.getWidth());
    }

    /** A point scaled on each axis, truncated to whole pixels. */
    public static Position scale(Position position, float scaleX, float scaleY) {
        return new Position((int) (position.x * scaleX), (int) (position.y * scaleY));
    }
}
