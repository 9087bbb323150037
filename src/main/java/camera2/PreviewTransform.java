/*
 * Holds how a preview frame is mapped: source and target sizes, scale type, crop rectangle and
 * zoom, all fixed at construction. Equality and hashing both draw on zoom, source size, scale type
 * and the four crop edges, so equal objects get equal hashes.
 */
package camera2;

import com.bribetra.android.commons.camera.model.ScaleType;
import com.bribetra.android.commons.geometry.model.Rect;
import com.bribetra.android.commons.image.model.ImageSize;

public final class PreviewTransform {
    public final Rect cropRect;
    public final ScaleType scaleType;
    public final ImageSize sourceSize;
    public final ImageSize targetSize;
    public final float zoom;

    public PreviewTransform(ImageSize sourceSize, ImageSize targetSize, ScaleType scaleType, Rect cropRect, Float zoom) {
        this.sourceSize = sourceSize;
        this.targetSize = targetSize;
        this.scaleType = scaleType;
        this.cropRect = cropRect;
        // Unboxing means a null zoom throws NullPointerException at construction.
        this.zoom = zoom.floatValue();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PreviewTransform previewTransform = (PreviewTransform) obj;
        // Float.compare treats 0.0f and -0.0f as different and NaN as equal to NaN, unlike ==.
        if (Float.compare(previewTransform.zoom, this.zoom) != 0 || !this.sourceSize.equals(previewTransform.sourceSize) || this.scaleType != previewTransform.scaleType) {
            return false;
        }
        Rect rect = this.cropRect;
        Rect rect2 = previewTransform.cropRect;
        // Crop rectangles are compared edge by edge rather than through Rect.equals.
        if (rect.getLeft() != rect2.getLeft() || rect.getRight() != rect2.getRight() || rect.getBottom() != rect2.getBottom() || rect.getTop() != rect2.getTop()) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.sourceSize.hashCode() * 31;
        int result = (this.scaleType.hashCode() + hashCode) * 31;
        Rect rect = this.cropRect;
        result = (rect.getLeft() + result) * 31;
        result = (rect.getRight() + result) * 31;
        result = (rect.getTop() + result) * 31;
        result = (rect.getBottom() + result) * 31;
        // A zoom of 0.0f adds nothing; any other zoom adds its raw float bits.
        return result + (this.zoom != 0.0f ? Float.floatToIntBits(this.zoom) : 0);
    }
}
