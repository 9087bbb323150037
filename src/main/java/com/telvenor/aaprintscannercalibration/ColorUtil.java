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
        public static ScanType scanType = ScanType.Passport;
        /** The capture whose fingers the calibration screen shows; none by default. */
        public static TitleView title;
        /** Alpha bytes of the calibration screen's frame, quality meter and finger diagrams. */
        public static byte frameAlpha = (byte) 0x80;
        public static byte qualityMeterAlpha = (byte) 0xc0;
        public static byte activeAlpha = (byte) 0xff;
        public static byte inactiveAlpha = (byte) 0x60;
    }
}
