/*
 * Pairs the Context with an AndroidDeviceInfoUtils made from it; DeviceDataReporter takes the
 * package name from the Context and the package version from the utility.
 */
package com.peltara.devicedata.internal;

import android.content.Context;

import com.peltara.androidcommons.util.AndroidDeviceInfoUtils;
import org.slf4j.LoggerFactory;

public final class PackageInfoSource {
    public final Context context;
    public final AndroidDeviceInfoUtils deviceInfo;

    public PackageInfoSource(final Context context) {
        AndroidDeviceInfoUtils deviceInfo = new AndroidDeviceInfoUtils(context);
        LoggerFactory.getLogger(PackageInfoSource.class);
        this.context = context;
        this.deviceInfo = deviceInfo;
    }

}
