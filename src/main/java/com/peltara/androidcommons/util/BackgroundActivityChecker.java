package com.peltara.androidcommons.util;

import android.app.ActivityManager;
import android.content.pm.PackageManager;
import android.os.Build;

import com.peltara.commonplatform.BuildConfigWrapper;

import java.util.List;

/**
 * Misc utils for determining if certain background related behaviors are enabled or not.
 */
public class BackgroundActivityChecker {
    public final AndroidVersionUtils androidVersionUtils;
    public final BuildConfigWrapper buildConfigWrapper;
    public final PackageUtils packageUtils;
    public final ActivityManager activityManager;
    public final ProcessUtils processUtils;

    /**
     * Construct with the specified dependencies to check background related behaviors.
     *
     * @param packageUtils       for retrieving package information.
     * @param buildConfigWrapper wrapper with access to the build config.
     * @param androidVersionUtils for getting Android version info.
     * @param activityManager for getting Android app state information.
     * @param processUtils for getting my pid.
     */
    public BackgroundActivityChecker(PackageUtils packageUtils, BuildConfigWrapper buildConfigWrapper,
        AndroidVersionUtils androidVersionUtils, ActivityManager activityManager, ProcessUtils processUtils) {
        this.packageUtils = packageUtils;
        this.buildConfigWrapper = buildConfigWrapper;
        this.androidVersionUtils = androidVersionUtils;
        this.activityManager = activityManager;
        this.processUtils = processUtils;
    }

    /**
     * Determines if our app is allowed to run in the background based on the app's current
     * visibility state via {@link ActivityManager}.
     *
     * @return true if we believe our app is allowed to run in the background. False, otherwise.
     */
    public boolean isAllowedToRunInBackground() {
        // Before Oreo, the app is always considered allowed to run in the background.
        if (!androidVersionUtils.isOreoAndAbove()) {
            // Short-circuits before O, so the process list is never queried on those devices.
            return true;
        }

        // Otherwise, check the importance of our own process.
        List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
        // If the list is null, treat the app as restricted
        if (processInfoList == null) {
            return false;
        }

        // Only the entry whose pid matches this process is considered. If no entry matches, the
        // method returns false.
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
            if (processInfo.pid == processUtils.getMyPid()) {
                // Only importance 100 or 125 counts as allowed. Any other importance for our own
                // process returns false.
                if (processInfo.importance == 100 || processInfo.importance == 125) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Determines whether background activity is restricted for this app.
     *
     * @return true if all of the following conditions are met:
     * - The device runs Oreo or newer.
     * - We are targeting Oreo or newer through our build configuration.
     */
    public boolean isBackgroundActivityDisabled() {
        try {
            // Both conditions must hold: the target SDK for our own application id is at least O,
            // and the device runs O or above. The target lookup runs first, so a lookup failure
            // throws even on pre-O devices.
            return packageUtils.getTargetingVersion(buildConfigWrapper.getApplicationId()) >= Build.VERSION_CODES.O &&
                androidVersionUtils.isOreoAndAbove();
        } catch (PackageManager.NameNotFoundException e) {
            // We should always be able to get the package name for our own package.
            throw new IllegalStateException("Failed to get target version for our own package: " +
                buildConfigWrapper.getApplicationId(), e);
        }
    }
}
