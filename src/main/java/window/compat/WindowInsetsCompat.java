/*
 * Small wrappers over platform inset APIs. One builds a WindowInsetsAnimation.Bounds from lower
 * and upper insets; the other turns on light status bars by setting that flag under a mask of the
 * same flag, leaving other appearance bits unchanged.
 */
package window.compat;

import android.graphics.Insets;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;

public final class WindowInsetsCompat {

    public static WindowInsetsAnimation.Bounds createBounds(Insets lowerBound, Insets upperBound) {
        return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
    }

    public static void setLightStatusBars(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }
}
