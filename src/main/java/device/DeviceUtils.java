package device;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Facts about the device the reader's screens lay themselves out for.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** Whether the screen is of tablet size (large or bigger). */
    public static boolean isTablet(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
