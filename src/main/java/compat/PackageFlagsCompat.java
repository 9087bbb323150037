package compat;

import android.content.pm.PackageManager;

/**
 * The package-query flags of PackageUtils from API level 33 on, where they are a
 * PackageInfoFlags: the same meta-data flag that older releases pass as an int.
 */
public final class PackageFlagsCompat {
    private PackageFlagsCompat() {
    }

    public static PackageManager.PackageInfoFlags packageInfoFlags() {
        return PackageManager.PackageInfoFlags.of(PackageManager.GET_META_DATA);
    }
}
