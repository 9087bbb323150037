package com.telvenor.aaprintscannercalibration;

/**
 * Colour helper of the calibration screens, and the settings that they read.
 */
public final class ColorUtil {

    /** The colour with its alpha byte replaced. */
    public static int withAlpha(int color, byte alpha) {
        return (color & 0x00ffffff) | ((alpha & 0xff) << 24);
    }

    public static final class Config {
        public static boolean verbose;
        public static boolean debugEnabled;
        public static ScanType docType = ScanType.Passport;
        public static ScanType captureMode = ScanType.Passport;
    }
}
