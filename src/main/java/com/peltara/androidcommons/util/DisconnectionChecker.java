package com.peltara.androidcommons.util;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.PowerManager;

import com.peltara.androidcommons.wrappers.BuildWrapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.strings.NativeCore;

/**
 * Collects information relating to disconnection.
 */
public class DisconnectionChecker {
    
    public static final Logger logger = LoggerFactory.getLogger(DisconnectionChecker.class);

    public final Context context;
    public final BuildWrapper buildWrapper;

    /**
     * @param context
     *            Context
     * @param buildWrapper
     *            Provides the SDK level
     * @param runningServiceChecker
     *            Helper to find information about other running services
     */
    public DisconnectionChecker(Context context, BuildWrapper buildWrapper,
                                RunningServiceChecker runningServiceChecker) {
        this.context = context;
        this.buildWrapper = buildWrapper;
    }
    
    /**
     * Returns the app standby bucket for the calling package, or -1 if it is not available
     */
    @TargetApi(28)
    public int getAppStandbyBucket() {
        
        // The bucket API needs API 28. Older versions and a missing service both return -1, so -1
        // means unavailable, not a real bucket.
        if (buildWrapper.getSdkInt() < 28) {
            return -1;
        }
        // The same service name is passed to the error log, so a failed lookup records which
        // service was missing.
        String serviceName = NativeCore.d(1156039735);
        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(serviceName);

        if (usageStatsManager != null) {
            int appStandbyBucket = usageStatsManager.getAppStandbyBucket();
            return appStandbyBucket;
        } else {
            logger.error(NativeCore.d(71191560), NativeCore.d(1175368804), serviceName);
            return -1;
        }
    }
    
    /**
     * @return true if background process restriction is turned on or false otherwise
     */
    @TargetApi(28)
    public boolean getIsBackgroundRestricted() {
        
        // Pre-28 devices and a missing ActivityManager both report false, so false can mean "not
        // restricted" or "unknown".
        if (buildWrapper.getSdkInt() < 28) {
            return false;
        }
        String serviceName = NativeCore.d(1653005491);
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(serviceName);
        if (activityManager == null) {
            logger.error(NativeCore.d(1144354043), NativeCore.d(750865168),
                    serviceName);
            return false;
        }
        return activityManager.isBackgroundRestricted();
    }
    
    /**
     * @return true if the "Power saving" device setting is turned on
     */
    @TargetApi(21)
    public boolean getIsPowerSaveMode() {
        // PowerManager.isPowerSaveMode needs API 21. Below that, or with no service, the result is
        // false rather than an error.
        if (buildWrapper.getSdkInt() < 21) {
            return false;
        }
        String serviceName = NativeCore.d(2060195675);
        PowerManager powerManager = (PowerManager) context.getSystemService(serviceName);
        if (powerManager == null) {
            logger.error(NativeCore.d(1952148172), NativeCore.d(392436443),
                    serviceName);
            return false;
        }
        return powerManager.isPowerSaveMode();
    }
}
