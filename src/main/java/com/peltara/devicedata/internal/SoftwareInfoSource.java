/*
 * Wraps an AndroidDeviceInfoUtils built from the Context; DeviceDataReporter reads OS, build and
 * kernel values through it.
 */
package com.peltara.devicedata.internal;

import android.content.Context;

import com.peltara.androidcommons.util.AndroidDeviceInfoUtils;

public final class SoftwareInfoSource {

  public final AndroidDeviceInfoUtils deviceInfo;

  public SoftwareInfoSource(final Context context) {
    this.deviceInfo = new AndroidDeviceInfoUtils(context);
  }

  }
