package Ac;

import app.media.AppUtils;

import com.ralnevio.common.BaseCameraFragment;

/**
 * Pinch zoom of the capture screen.
 */
public final class ZoomUtils {

    private ZoomUtils() {
    }

    /**
     * The zoom index for the current zoom scaled by the pinch factor, within the camera's ratios.
     */
    public static int computeZoom(BaseCameraFragment camera, float scaleFactor, int currentIndex) {
        if (camera.zoomRatios == null || camera.zoomRatios.isEmpty()) {
            return currentIndex;
        }
        int index = Math.max(0, Math.min(currentIndex, camera.zoomRatios.size() - 1));
        float current = camera.zoomRatios.get(index) / 100.0F;
        int next = AppUtils.getValueIndex(camera, current * scaleFactor, 0);
        return Math.min(next, camera.maxZoom > 0 ? camera.maxZoom : camera.zoomRatios.size() - 1);
    }
}
