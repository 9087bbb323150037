package com.peltara.androidcommons.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.PowerManager;

/** Tells whether the system exempts this app from battery optimization (API 23 and above). */
public class BatteryOptimizationUtils {
    public final Context context;
    public final AndroidVersionUtils versionUtils;
    public final PowerManager powerManager;

    public BatteryOptimizationUtils(Context context, AndroidVersionUtils versionUtils, PowerManager powerManager) {
        this.context = context;
        this.versionUtils = versionUtils;
        this.powerManager = powerManager;
    }

    /** False below Marshmallow, where there is no battery optimization to be exempt from. */
    @SuppressLint("NewApi")
    public boolean isIgnoringBatteryOptimization() {
        return versionUtils.isMarshmallowAndAbove()
                && powerManager != null
                && powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }
}
