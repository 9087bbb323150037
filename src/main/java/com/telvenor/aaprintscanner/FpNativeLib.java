package com.telvenor.aaprintscanner;

/**
 * The capture engine: its log of the focus (each focus distance and focus event with its time)
 * and its finger detector's mode.
 */
public final class FpNativeLib {
    public enum FocusEvent {
        NotFocused,
        Focusing,
        Focused
    }

    private static final String TAG = "FpNativeLib";

    /** Whether the finger detector runs in HD mode; set when the capture camera first opens. */
    public boolean hdDetect;

    public void initializeDetect(boolean hd) {
        this.hdDetect = hd;
    }

    public static void logFd(float distance, long timeMillis) {
        CaptureController.AppLog.log(TAG, "logFd", CaptureController.AppLog.LogLevel.ApiDebug, distance + " @" + timeMillis);
    }

    public static void logFd(FocusEvent event, long timeMillis) {
        CaptureController.AppLog.log(TAG, "logFd", CaptureController.AppLog.LogLevel.ApiDebug, event + " @" + timeMillis);
    }

    /** Logs the start and the end of a subject's capture. */
    public void logCaptureStarted(CaptureSession session) {
        CaptureController.AppLog.log(TAG, "logCaptureStarted", CaptureController.AppLog.LogLevel.ApiDebug,
                session == null ? "null" : String.valueOf(session.directoryName));
    }

    public void logCaptureCompleted(CaptureSession session) {
        CaptureController.AppLog.log(TAG, "logCaptureCompleted", CaptureController.AppLog.LogLevel.ApiDebug,
                session == null ? "null" : String.valueOf(session.directoryName));
    }
}
