package com.telvenor.aaprintscanner;

/**
 * The capture's settings.
 */
public final class AppConfig {
    private AppConfig() {
    }

    /** Format of a captured frame; Null until it has one. */
    public enum ScanType {
        Null,
        ThreeBytesArrays
    }

    /**
     * The colour with its alpha replaced: alpha is read as unsigned, so (byte) -31 gives 225.
     */
    public static int withAlpha(int color, byte alpha) {
        return (color & 0x00FFFFFF) | ((alpha & 0xFF) << 24);
    }

    /** A finger's caption: its short name (LT ... RL). */
    public static String fingerLabel(FingerId finger) {
        return finger == null ? "" : finger.name();
    }

    /** A finger hint's radius in pixels: the given share of the screen's shorter side. */
    public static float fingerRadius(android.content.Context context, float share) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return share * Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    /** The inverse of fingerRadius: a length in pixels as a share of the screen's shorter side. */
    public static float scaleValue(android.content.Context context, int pixels) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int side = Math.min(metrics.widthPixels, metrics.heightPixels);
        return side > 0 ? (float) pixels / side : 0f;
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
        /** The capture's hints to the user, and the recapture message. */
        public static String recaptureMessage;
        public static String anglePrompt;
        public static String background;
        public static String backgroundChanged;
        public static String capturePrompt;
        public static String distancePrompt;
        public static String fingerStillIn;
        public static String fingerStillOut;
        public static String lightingPrompt;
        public static String overExposed;
        public static String positionPrompt;
        public static String qualityPrompt;
        public static String stabilityPrompt;
        /** The sharpness and quality checks' hints, and the finger names of the recapture message. */
        public static String qualityErrorPrompt;
        public static String moveCloserPrompt;
        public static String moveFartherPrompt;
        public static String mayMoveCloserPrompt;
        public static String fingerPositionPrompt;
        public static String extractionPrompt;
        public static String badImagePrompt;
        public static String singleFingerPrompt;
        public static String missingSamplePrompt;
        public static String leftThumbLabel;
        public static String leftIndexLabel;
        public static String leftMiddleLabel;
        public static String rightThumbLabel;
        public static String rightIndexLabel;
        public static String rightMiddleLabel;

        private PromptLabels() {
        }
    }

    /**
     * The least quality score that a finger's image needs in each stage of a capture, and the
     * times (ms) at which the stages end.
     */
    public static final class QualityThresholds {
        public static int thumbMinStage1, thumbMinStage2, thumbMinStage3;
        public static int middleMinStage1, middleMinStage2, middleMinStage3;
        public static int ringMinStage1, ringMinStage2, ringMinStage3;
        public static int littleMinStage1, littleMinStage2, littleMinStage3;
        public static int defaultMinStage1, defaultMinStage2, defaultMinStage3;
        public static int stage1LimitMs, stage2LimitMs, stage3LimitMs;

        private QualityThresholds() {
        }
    }

    /** The waiting times (ms) after which a step's hint gets more insistent. */
    public static final class Timing {
        public static long stage2Millis, stage3Millis, stage4Millis;

        private Timing() {
        }
    }

    /** Case numbers of the fingers in their FingerId order (1 for RT to 10 for LL; 0 for Null). */
    public static final class FingerSwitch {
        public static final int[] ORDINALS = new int[FingerId.values().length];

        static {
            for (FingerId finger : FingerId.values()) {
                ORDINALS[finger.ordinal()] = finger == FingerId.Null ? 0 : finger.ordinal() + 1;
            }
        }

        private FingerSwitch() {
        }
    }

    /** The HD finger detector's lower and upper limits. */
    public static final class HdTuning {
        public static int lowLimit;
        public static int highLimit;

        private HdTuning() {
        }
    }

    public static final class Flags {
        /** Lets the capture drive the camera's focus. */
        public static boolean focusAssist;

        private Flags() {
        }
    }

    public static final class CaptureOptions {
        /** Logs the capture's steps in detail. */
        public static boolean verbose;
        /** Whether the finger diagram shows the focus centres, and whether its animations are cut short. */
        public static boolean focusEnabled;
        public static boolean reduceMotion;
        /** Fingers captured twice, and fingers that get a capture of their own. */
        public static FingerId[] duplicatedFingers;
        public static FingerId[] singleFingerCaptures;
        /**
         * Recapture: who decides it (Internal here, External by the app), the NFIQ score at or
         * below which a finger is good, the good captures that end it (minCount, minCaptured) and
         * the good primary and secondary fingers needed; verifySequence checks the fingers' order.
         */
        public static ActivityHandler.Params.RecaptureType captureMode = ActivityHandler.Params.RecaptureType.Internal;
        public static int thresholdValue;
        public static int minCount;
        public static int minCaptured;
        public static FingerId[] primaryFingers;
        public static FingerId[] secondaryFingers;
        public static int minPrimary;
        public static int minSecondary;
        public static boolean useAltMetric;
        public static boolean verifySequence;
        public static boolean showRecaptureMessage;
        /** Debug overlay of the capture's statistics, and the extended hints. */
        public static boolean debugEnabled;
        public static boolean showOverlay;
        public static boolean extendedMode;
        /** The camera's autofocus, the camera2 API, lenient quality checks and detailed logs. */
        public static boolean autoFocus;
        public static boolean useCamera2;
        public static boolean lenientQuality;
        public static boolean verboseLogging;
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
        /** The gallery of captured fingers, the hints, and the result view's text. */
        public static boolean galleryEnabled;
        public static boolean showHints;
        public static String displayText;
        /** Shows the bar's other buttons beside the mail button. */
        public static boolean showMailButton;
        /** The status text while no finger is captured, and once the capture is done. */
        public static String idleText;
        public static String doneText;
        /** Extra top margin of the banners, in pixels. */
        public static int bannerOffset;
        /** Alpha of the screen's dark background and of its dimmed parts. */
        public static byte backgroundAlpha;
        public static byte dimAlpha;
        /** The hint scroller's setting for each finger, in FingerId order. */
        public static final int[] fingerCounts = new int[10];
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
        /** Templates in external storage; the raw YUV frames (single and stream) and the CLP image saved too. */
        public static boolean usesExternalStorage;
        public static boolean yuvEnabled;
        public static boolean yuvStreamEnabled;
        public static boolean clpEnabled;

        private CaptureOptions() {
        }
    }
}
