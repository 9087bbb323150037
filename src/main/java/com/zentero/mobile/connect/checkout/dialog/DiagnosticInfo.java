package com.zentero.mobile.connect.checkout.dialog;

import android.content.Context;
import android.os.Build;

import com.zentero.mobile.connect.provider.ProviderMode;

/**
 * Device details added to the logged checkout settings: a prefix naming the app and the
 * environment, and a suffix naming the device. Each is added only while its flag is set.
 */
public final class DiagnosticInfo {
    public static boolean includePrefix = true;
    public static boolean includeSuffix = true;

    private DiagnosticInfo() {
    }

    public static String buildPrefix(Context context, ProviderMode environment, String checkoutId) {
        return " [" + context.getPackageName() + ", " + environment + ", " + checkoutId + "]";
    }

    public static String buildSuffix(Context context, ProviderMode environment, String checkoutId) {
        return " [Android " + Build.VERSION.SDK_INT + ", " + Build.MANUFACTURER + " " + Build.MODEL + "]";
    }
}
