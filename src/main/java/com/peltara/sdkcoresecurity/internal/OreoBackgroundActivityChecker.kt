/*
 * Reports background activity as disabled only when the app's target SDK is at least Android O and
 * the device itself runs Oreo or later, according to AndroidVersionUtils.
 */
package com.peltara.sdkcoresecurity.internal

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import com.peltara.androidcommons.util.AndroidVersionUtils
import com.peltara.androidcommons.util.BackgroundActivityChecker
import com.peltara.androidcommons.util.PackageUtils
import com.peltara.androidcommons.util.ProcessUtils
import com.peltara.commonplatform.BuildConfigWrapper

class OreoBackgroundActivityChecker(
    private val context: Context,
    private val packageUtils: PackageUtils,
    buildConfigWrapper: BuildConfigWrapper,
    private val androidVersionUtils: AndroidVersionUtils,
    activityManager: ActivityManager, processUtils: ProcessUtils
) : BackgroundActivityChecker(
    packageUtils, buildConfigWrapper, androidVersionUtils,
    activityManager, processUtils
) {
    override fun isBackgroundActivityDisabled(): Boolean {
        // A null ApplicationInfo leaves the target SDK null, which makes the method return false.
        val targetSdkVersion =
            packageUtils.getApplicationInfo(context.packageName, 0)?.targetSdkVersion
        // Example: target SDK 25 on an Oreo device gives false; target SDK 26 on the same device
        // gives true.
        return (targetSdkVersion != null &&
                targetSdkVersion >= Build.VERSION_CODES.O
                && androidVersionUtils.isOreoAndAbove)
    }
}
