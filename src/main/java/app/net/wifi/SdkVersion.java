package app.net.wifi;

import android.os.Build;

/**
 * The device's Android API level, for the SDK's version checks.
 */
public final class SdkVersion {

    public static boolean isAtLeast(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }
}
