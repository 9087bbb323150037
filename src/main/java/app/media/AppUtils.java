package app.media;

import com.ralnevio.common.BaseCameraFragment;

import java.util.List;

/**
 * Zoom helpers of the camera fragments.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * Index of the first zoom ratio, from start on, that reaches the factor. The ratios are in
     * percent, so factor 1.5 looks for 150. Returns the last index when no ratio reaches it and
     * 0 without ratios.
     */
    public static int getValueIndex(BaseCameraFragment fragment, float factor, int start) {
        List<Integer> ratios = fragment.zoomRatios;
        if (ratios == null || ratios.isEmpty()) {
            return 0;
        }
        int wanted = Math.round(factor * 100);
        for (int i = Math.max(start, 0); i < ratios.size(); i++) {
            Integer ratio = ratios.get(i);
            if (ratio != null && ratio >= wanted) {
                return i;
            }
        }
        return ratios.size() - 1;
    }
}
