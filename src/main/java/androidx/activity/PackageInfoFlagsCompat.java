package androidx.activity;

import android.content.pm.PackageManager;

public final class PackageInfoFlagsCompat {

    /**
     * PackageInfoFlags exists only from API level 33, so callers must guard by SDK version. 4096
     * is PackageManager.GET_PERMISSIONS.
     */
    public static PackageManager.PackageInfoFlags getPermissionsFlags() {
        return PackageManager.PackageInfoFlags.of(4096L);
    }
}
