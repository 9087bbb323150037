package androidx.activity;

import android.content.pm.PackageManager;

public final class PackageInfoFlagsCompat {

    /**
     * PackageInfoFlags exists only from API level 33, so callers must guard by SDK version.
     */
    public static PackageManager.PackageInfoFlags getPermissionsFlags() {
        return PackageManager.PackageInfoFlags.of(PackageManager.GET_PERMISSIONS);
    }
}
