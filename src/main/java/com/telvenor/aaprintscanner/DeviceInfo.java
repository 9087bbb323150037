package com.telvenor.aaprintscanner;

import android.os.Build;

/** The phone that captures, for the debug overlay: model, Android version, camera, frame size, torch. */
public final class DeviceInfo {
    public final String model = Build.MODEL;
    public final String osVersion = Build.VERSION.RELEASE;
    public String cameraId;
    public String resolution;
    public boolean torchSupported;
}
