package face.scoring;

import com.bribetra.android.commons.image.model.ImageSize;

import app.geometry.Position;
import camera2.PreviewTransform;

import com.bribetra.android.commons.camera.model.ScaleType;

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
    public static Position scale(Position position, double scaleX, double scaleY) {
        return new Position((int) (position.x * scaleX), (int) (position.y * scaleY));
    }

    /**
     * A point of the camera frame in the preview's view. The transform's zoom is the frame's scale
     * in the view and its crop rectangle where the frame lies (CENTER_INSIDE) or the view's window
     * on the scaled frame (CENTER_CROP).
     */
    public static Position toView(Position position, PreviewTransform transform) {
        double x = position.x * (double) transform.zoom;
        double y = position.y * (double) transform.zoom;
        if (transform.scaleType == ScaleType.CENTER_CROP) {
            return new Position((int) (x - transform.cropRect.getLeft()), (int) (y - transform.cropRect.getTop()));
        }
        return new Position((int) (x + transform.cropRect.getLeft()), (int) (y + transform.cropRect.getTop()));
    }
}
