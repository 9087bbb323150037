package com.peltara.androidcommons.util;

import android.content.pm.PackageManager;

public final class InstallSourceChecker {

    /**
     * Queries the install source info of the given package; throws if the package is not found.
     */
    public static void checkInstallSource(final PackageManager packageManager,
                                          final String packageName) throws PackageManager.NameNotFoundException {
        // The returned info is discarded; only the NameNotFoundException for an absent package
        // matters.
        packageManager.getInstallSourceInfo(packageName);
    }
}
