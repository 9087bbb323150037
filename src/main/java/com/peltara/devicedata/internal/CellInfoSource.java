/*
 * Wraps an AndroidDeviceInfoUtils built from the Context; DeviceDataReporter reads network, phone,
 * SIM and carrier values through it.
 */
package com.peltara.devicedata.internal;

import android.content.Context;

import com.peltara.androidcommons.util.AndroidDeviceInfoUtils;

public final class CellInfoSource {

    public final AndroidDeviceInfoUtils deviceInfo;

    public CellInfoSource(final Context context) {
        this.deviceInfo = new AndroidDeviceInfoUtils(context);
    }

}
