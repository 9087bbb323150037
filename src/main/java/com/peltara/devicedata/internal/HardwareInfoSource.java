/*
 * Bundles the Context with an AndroidDeviceInfoUtils and a DisplayUtils built from it, so
 * DeviceDataReporter can read hardware fields, display metrics and the default display's real size
 * from one object.
 */
package com.peltara.devicedata.internal;

import android.content.Context;

import com.peltara.androidcommons.util.AndroidDeviceInfoUtils;
import com.peltara.androidcommons.util.DisplayUtils;

public final class HardwareInfoSource {

  public final AndroidDeviceInfoUtils deviceInfo;
  public final Context context;
  public final DisplayUtils displayUtils;

  public HardwareInfoSource(final Context context) {
    AndroidDeviceInfoUtils deviceInfo = new AndroidDeviceInfoUtils(context);
    DisplayUtils displayUtils = new DisplayUtils(context);
    this.deviceInfo = deviceInfo;
    this.context = context;
    this.displayUtils = displayUtils;
  }

}
