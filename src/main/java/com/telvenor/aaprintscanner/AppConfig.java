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

    /**
     * The colour with its alpha replaced: alpha is read as unsigned, so (byte) -31 gives 225.
     */
    public static int withAlpha(int color, byte alpha) {
        return (color & 0x00FFFFFF) | ((alpha & 0xFF) << 24);
    }

    /** The status view's texts for each capture state; null shows no text. */
    public static final class PromptLabels {
        public static String scanningLabel;
        public static String completedLabel;
        public static String processingLabel;
        public static String rescanningLabel;

        private PromptLabels() {
        }
    }

    public static final class CaptureOptions {
        /** Logs the capture's steps in detail. */
        public static boolean verbose;
        /** The look of the capture screens; null is the default look. */
        public static com.telvenor.aaprintscanner.ScanType scanType;
        /** Shows the capture's scores (the gallery cards' NFIQ) and the bar's extra buttons. */
        public static boolean enabled;

        private CaptureOptions() {
        }
    }
}
