/*
 * Maps Build.MODEL, compared case-insensitively, onto one of five names returned by NativeCore.d,
 * or a sixth name when none matches.
 */
package app.camera;

import android.os.Build;

import app.strings.NativeCore;

public final class DeviceModelName {
    public static String getDeviceModel() {
        // The returned value is the decoded constant, not Build.MODEL, so its casing follows the
        // constant.
        if (Build.MODEL.equalsIgnoreCase(NativeCore.d(25331864))) return NativeCore.d(25331864);
        if (Build.MODEL.equalsIgnoreCase(NativeCore.d(475736529))) return NativeCore.d(475736529);
        if (Build.MODEL.equalsIgnoreCase(NativeCore.d(1882855653))) return NativeCore.d(1882855653);
        if (Build.MODEL.equalsIgnoreCase(NativeCore.d(2002998876))) return NativeCore.d(2002998876);
        if (Build.MODEL.equalsIgnoreCase(NativeCore.d(779501765))) return NativeCore.d(779501765);
        return NativeCore.d(65550198);
    }
}
