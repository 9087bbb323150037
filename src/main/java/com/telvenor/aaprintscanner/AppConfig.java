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

    /** Whether a capture is running. */
    public static boolean isCaptureActive() {
        return CaptureController.state == CaptureController.State.Capturing;
    }

    /** The capture screen's texts: the header sheet's title and the save dialog's messages. */
    public static final class Texts {
        public static String sheetTitle;
        public static String saveDialogMessage;
        public static String defaultMessage;

        private Texts() {
        }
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
        /** 1 for a left-handed layout of the finger slots, else right-handed. */
        public static int handedness;
        /** The capture screen's parts that are shown. */
        public static boolean showBanners;
        public static boolean showSubtitle;
        public static boolean showProgress;
        public static boolean statusEnabled;
        public static boolean showLightButton;
        public static boolean showRefocusButton;
        public static boolean showCancelButton;
        public static boolean showSaveButton;
        /** Shows the bar's other buttons beside the mail button. */
        public static boolean showMailButton;
        /** The status text while no finger is captured, and once the capture is done. */
        public static String idleText;
        public static String doneText;
        /** Extra top margin of the banners, in pixels. */
        public static int bannerOffset;
        /** Alpha of the screen's dark background and of its dimmed parts. */
        public static byte bgColorA;
        public static byte bgColorB;
        /** The fingers whose hints are shown in turn, and the next one's index. */
        public static FingerId[] fingerOrder;
        public static int nextFingerIndex;
        /** The finger position view's look: finger size, alphas of its backgrounds, layout and stroke. */
        public static float fingerScale;
        public static byte activeAlpha;
        public static byte inactiveAlpha;
        public static boolean legacyLayout;
        public static boolean strokeEnabled;
        public static boolean lockHighlight;

        private CaptureOptions() {
        }
    }
}
