package com.peltara.androidcommons;

import android.content.Context;
import android.os.PowerManager;

import com.peltara.androidcommons.network.NetworkInfoProvider;
import com.peltara.androidcommons.util.AndroidDeviceInfoUtils;
import com.peltara.androidcommons.util.AndroidVersionUtils;
import com.peltara.androidcommons.util.BackgroundActivityChecker;
import com.peltara.androidcommons.util.DeviceGuidUtils;
import com.peltara.androidcommons.util.HashedDeviceGuidProvider;
import com.peltara.androidcommons.util.IPUtils;
import com.peltara.androidcommons.util.LogUtils;
import com.peltara.androidcommons.util.PackageUtils;
import com.peltara.androidcommons.util.UuidUtils;
import com.peltara.androidcommons.util.WifiUtils;
import com.peltara.androidcommons.wrappers.BuildWrapper;
import com.peltara.androidcommons.wrappers.SystemWrapper;
import com.peltara.commonplatform.AndroidComponent;
import com.peltara.commonplatform.BuildConfigWrapper;

/**
 * The Android services and helpers that the SDK's modules share.
 */
public interface AndroidCommonsComponent extends AndroidComponent {

    Context context();

    BuildInfo buildInfo();

    SystemWrapper systemWrapper();

    BuildWrapper buildWrapper();

    BuildConfigWrapper buildConfigWrapper();

    AndroidVersionUtils androidVersionUtils();

    AndroidDeviceInfoUtils androidDeviceInfoUtils();

    NetworkInfoProvider networkInfoProvider();

    LogUtils logUtils();

    UuidUtils uuidUtils();

    PowerManager powerManager();

    HashedDeviceGuidProvider hashedDeviceGuidProvider();

    BackgroundActivityChecker backgroundActivityChecker();

    WifiUtils wifiUtils();

    PackageUtils packageUtils();

    DeviceGuidUtils deviceGuidUtils();

    IPUtils ipUtils();
}
