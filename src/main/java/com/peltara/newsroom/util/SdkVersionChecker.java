/*
 * Reports whether the device's SDK version is higher than the version stored in preferences. It
 * never updates the stored value when it returns true, so the same answer repeats until some other
 * code stores the new version.
 */
package com.peltara.newsroom.util;

import com.peltara.androidcommons.util.AndroidDeviceInfoUtils;
import com.peltara.newsroom.storage.NewsroomPrefs;

import app.strings.NativeCore;

public final class SdkVersionChecker {
    public final NewsroomPrefs store;
    public final AndroidDeviceInfoUtils deviceInfoUtils;

    public SdkVersionChecker(AndroidDeviceInfoUtils deviceInfoUtils,
                             NewsroomPrefs store) {
        this.deviceInfoUtils = deviceInfoUtils;
        this.store = store;
    }

    public boolean shouldUpdate() {
        int sdkVersion = deviceInfoUtils.getSdkVersion();
        int newsroomSdkVersion = store.prefs.getInt(NativeCore.decode(1572131863), -1);

        // -1 means nothing is stored yet, so the current version is recorded and the check returns
        // false; for example, device 30 on first run gives 30 > 30, which is false.
        if(newsroomSdkVersion == -1) {
            newsroomSdkVersion = sdkVersion;
            store.setVersion(sdkVersion);
        }
        return sdkVersion > newsroomSdkVersion;
    }
}
