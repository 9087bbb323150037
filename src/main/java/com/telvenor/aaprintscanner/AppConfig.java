package com.telvenor.aaprintscanner;

/**
 * The capture's settings.
 */
public final class AppConfig {
    private AppConfig() {
    }

    /** Format of a captured frame; Null until it has one. */
    public enum ScanType {
        Null
    }

    public static final class CaptureOptions {
        /** Logs the capture's steps in detail. */
        public static boolean verbose;

        private CaptureOptions() {
        }
    }
}
