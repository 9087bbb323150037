package com.telvenor.aaprintscanner;

/**
 * The capture engine's log of the focus: each focus distance and focus event with its time.
 */
public final class FpNativeLib {
    public enum FocusEvent {
        NotFocused,
        Focusing,
        Focused
    }

    private static final String TAG = "FpNativeLib";

    public static void logFd(float distance, long timeMillis) {
        CaptureController.AppLog.log(TAG, "logFd", CaptureController.AppLog.LogLevel.ApiDebug, distance + " @" + timeMillis);
    }

    public static void logFd(FocusEvent event, long timeMillis) {
        CaptureController.AppLog.log(TAG, "logFd", CaptureController.AppLog.LogLevel.ApiDebug, event + " @" + timeMillis);
    }
}
