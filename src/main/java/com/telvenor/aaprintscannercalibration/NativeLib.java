package com.telvenor.aaprintscannercalibration;

import android.util.Log;

/**
 * The calibration SDK's logging entry: DebugLog writes a tagged line for a method to the Android
 * log, errors at error level and API traces at debug level.
 */
public final class NativeLib {

    public static final class DebugLog {
        public enum Level { ApiDebug, Error }

        public static void log(String tag, String method, Level level, String message) {
            String line = method + ": " + message;
            if (level == Level.Error) {
                Log.e(tag, line);
            } else {
                Log.d(tag, line);
            }
        }
    }
}
