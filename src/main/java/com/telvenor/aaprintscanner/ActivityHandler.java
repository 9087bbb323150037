package com.telvenor.aaprintscanner;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.telvenor.aaprintscannerlic.LicenseLib;
import com.telvenor.aaprintscannerlic.LicenseStatus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Facade of the fingerprint scanner SDK that the app calls: the scanner licence (through the
 * licence library, whose check stays in force), the camera calibration data, the capture's torch,
 * and the capture of a subject's fingers, which starts only with a valid licence.
 */
public final class ActivityHandler {
    private static final String CALIBRATION_FILE = "calibration.dat";

    /** The activity that the capture runs in, set when the capture starts. */
    public static Activity mActivity;
    /** The capture camera's torch, while a capture runs. */
    public static TorchMode mTorchMode;
    /** The capture camera, whose auto-focus the screen's refocus button restarts, while a capture runs. */
    public static CameraController2 mWfManager;

    public static Activity getActivity() {
        return mActivity;
    }

    /** Logs which activity the capture runs in. */
    public static void logActivity() {
        Log.d("ActivityHandler", "capture activity: " + mActivity);
    }

    /**
     * The torch of the capture camera: lit while the torch is enabled and on, and not switched
     * off for good.
     */
    public static class TorchMode {
        public interface Listener {
            void onTorchToggled(boolean on);
        }

        public static boolean enabled;
        public static boolean torchOn = true;
        public static boolean off;
        public CameraController2 camera;

        public TorchMode(CameraController2 camera) {
            this.camera = camera;
        }

        public void apply() {
            if (camera != null) {
                camera.torchOn = enabled && torchOn && !off;
                camera.startRepeatingRequest();
            }
        }
    }

    /** The torch under the name its toggle uses. */
    public static final class TorchController extends TorchMode {
        /** TorchMode's listener under the name its toggle uses: a toggle is a change. */
        public interface TorchListener extends TorchMode.Listener {
            void onTorchChanged(boolean on);

            @Override
            default void onTorchToggled(boolean on) {
                onTorchChanged(on);
            }
        }

        public TorchController(CameraController2 camera) {
            super(camera);
        }
    }

    /**
     * Licence data handed between the app, its server and the licence library.
     */
    public static final class LicenseData {
        public enum Status {
            Valid,
            Missing,
            Invalid
        }

        public byte[] data;
    }

    /**
     * Whether camera calibration data is stored.
     */
    public enum CalibrationDataStatus {
        Valid,
        Missing
    }

    public static LicenseData.Status checkLicense(Context context, String token) {
        LicenseStatus status = LicenseLib.checkLicense(context, token);
        switch (status) {
            case Valid:
                return LicenseData.Status.Valid;
            case Missing:
                return LicenseData.Status.Missing;
            default:
                return LicenseData.Status.Invalid;
        }
    }

    public static void voidLicense(Context context) {
        LicenseLib.voidLicense(context);
    }

    /** Returns the licence library's status code for storing the data. */
    public static int setLicenseData(Context context, LicenseData licenseData) {
        return LicenseLib.setLicenseData(context, licenseData.data);
    }

    /** The device's data that the licence server makes a licence from. */
    public static LicenseData getPreLicenseData(Context context) {
        LicenseData licenseData = new LicenseData();
        licenseData.data = LicenseLib.getPreLicenseData(context);
        return licenseData;
    }

    /** Stores the calibration result; null clears it. */
    public static void setCalibrationData(Context context, byte[] data) {
        File file = new File(context.getFilesDir(), CALIBRATION_FILE);
        if (data == null) {
            file.delete();
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            file.delete();
        }
    }

    public static CalibrationDataStatus checkCalibrationData(Context context) {
        File file = new File(context.getFilesDir(), CALIBRATION_FILE);
        return file.length() > 0 ? CalibrationDataStatus.Valid : CalibrationDataStatus.Missing;
    }

    /**
     * What the app is told of a capture: the saved and processed results, a cancel, and which
     * fingers to capture again.
     */
    public interface ExternalCallback {
        void onCaptureSaved(String filePath);

        void onCaptureCanceled();

        void onCaptureProcessed(String filePath);

        boolean[] getRecaptureFingers(CaptureResult[] results);

        String getRecaptureDialogMessage(CaptureResult[] results);
    }

    /** The settings of a capture and the texts that its screens show. */
    public static final class Params {
        public enum RecaptureType {
            Internal,
            External
        }

        public boolean overlayRotationOn;
        public boolean cancelConfirmOn;
        public String displayText;
        public boolean devModeOn;
        public boolean debugOn;
        public boolean cancelButtonOn;
        public boolean nfiqOptimizeOn;
        public boolean thumbSkewDetectOn;
        public boolean recaptureDialogOn;
        public int recaptureNfiqThreshold;
        public int recaptureTriesMax;
        public int recaptureSecondaryPassCount;
        public int recaptureDialogAllowCancelCount;
        public long subjectTimeoutTime;
        public boolean displayThumbTip;
        public boolean clipImageOn;
        public RecaptureType recaptureType = RecaptureType.Internal;
        public boolean useLegacyCameraAsDefault;
        public final TextStrings textStrings = new TextStrings();

        public static final class TextStrings {
            public boolean TEXT_RIGHT_TO_LEFT;
            public String TEXT_NEW_SUBJECT, TEXT_CANCEL_YES, TEXT_CANCEL_NO;
            public String PREFIX_RESCAN, PREFIX_LEFT, PREFIX_RIGHT, PREFIX_LEFTABV, PREFIX_RIGHTABV;
            public String BASE_THUMB, BASE_INDEX, BASE_MIDDLE, BASE_RING, BASE_LITTLE, BASE_IM, BASE_RL, BASE_4FINGER;
            public String MESSAGE_CANCEL_CONFIRM, MESSAGE_BG_ISSUE, MESSAGE_BG_CHANGED, MESSAGE_BG_TOOBRIGHT;
            public String MESSAGE_FINGER_TOOCLOSE, MESSAGE_FINGER_TOOFAR, MESSAGE_FINGER_NOTINPOSITION,
                    MESSAGE_FINGER_OUTSIDE, MESSAGE_FINGER_EXIT, MESSAGE_FINGER_ENTER, MESSAGE_FINGER_SKEWED;
            public String STATUS_SCANNING, STATUS_PROCESSING, STATUS_RESCANNING, STATUS_COMPLETED;
            public String MESSAGE_WRONG_HAND, MESSAGE_USE_WHITEBG, MESSAGE_USE_DARKBG, MESSAGE_TIMEOUT_CONFIRM;
            public String MOVE_CLOSER, MOVE_FARTHER, MOVE_ENABLED;
        }
    }

    /** An image of a capture result. */
    public static final class CaptureImage {
        public enum Type {
            WSQ,
            BMP,
            YUV
        }

        public Type type;
        public byte[] image;
        public int width;
        public int height;
    }

    /** What to capture of whom, and how to save the images. */
    public static final class CaptureProfile {
        /** Fingers in the order of their finger position codes: right thumb first. */
        public enum FingerType {
            RT, RI, RM, RR, RL,
            LT, LI, LM, LR, LL,
            Null
        }

        public enum Gender {
            Male,
            Female
        }

        public enum CaptureType {
            OneFinger,
            FourFinger
        }

        /** One capture of the profile: the fingers shown to the camera together. */
        public static final class Capture {
            public FingerType[] fingers;
            public CaptureType captureType;
        }

        public Capture[] captures;
        public Gender gender;
        public String subjectId;
        public int saveWidth;
        public int saveHeight;
        public CaptureImage.Type saveType = CaptureImage.Type.WSQ;
        public int saveWsqMaxSize;
    }

    /** The result for one finger. */
    public static final class CaptureResult {
        public enum FingerErrorType {
            None,
            SequentialError
        }

        public CaptureProfile.FingerType fingerType = CaptureProfile.FingerType.Null;
        public FingerErrorType fingerError = FingerErrorType.None;
        public int mntCount;
        /** The finger's image in the profile's save type, as shown, and the raw frame (debug). */
        public CaptureImage image;
        public CaptureImage displayImage;
        public CaptureImage debugImage;
        public int nfiqScore;
        /** Set when the finger was not captured before the subject's time ran out. */
        public boolean timedOut;
        public CaptureImage clipWsq;
        public CaptureImage clipBmp;
        public int clipNfiqScore;
        public int clipAaQuality;
        public int aaQuality;
        public String subjectId;
        public float focalDist;
        public int clipMntCount;
        public CaptureImage verifyImage;
        /** Set on the results of the fingers that are to be captured again. */
        public boolean isRecapturing;
    }

    /** The finger type of a finger, by its name. */
    public static CaptureProfile.FingerType convertFingerType_ToCaptureProfile(FingerId finger) {
        return finger == null || finger == FingerId.Null ? CaptureProfile.FingerType.Null : CaptureProfile.FingerType.valueOf(finger.name());
    }

    public static CaptureResult.FingerErrorType convertFingerError(CaptureStatus status) {
        return status == CaptureStatus.SequentialError || status == CaptureStatus.SequentialErrorThreshold
                ? CaptureResult.FingerErrorType.SequentialError : CaptureResult.FingerErrorType.None;
    }

    /** The capture session's camera: focus requests go to this capture. */
    public final class CameraListener {
        public final ActivityHandler owner = ActivityHandler.this;
    }

    /** The capture session's shutter: the last step of a capture plays its sound. */
    public final class ShutterCallback implements FeedbackCallback {
        public final ActivityHandler owner = ActivityHandler.this;
    }

    public void shutterSoundPlay() {
        new android.media.MediaActionSound().play(android.media.MediaActionSound.SHUTTER_CLICK);
    }

    /**
     * Asks the capture camera to focus in an area. The capture screen that start opens has no
     * capture camera of its own (mWfManager stays unset), so the area is not taken.
     */
    public boolean cameraSetFocusArea(Insets2 area) {
        return false;
    }

    public boolean camera2SetFocusArea(Insets2 area) {
        return cameraSetFocusArea(area);
    }

    /** The capture session's listener of this capture: its events go to the external callback. */
    public final class CallbackWrapper implements ScanEventListener {
        public final ActivityHandler outer = ActivityHandler.this;
    }

    public final Activity activity;
    public final ExternalCallback mExternalCallback;
    public final Params params;
    /** What the capture logged, for the audit; null until a capture starts. */
    public String captureLog;

    /** A capture in the activity, reporting to the callback. */
    public ActivityHandler(Activity activity, ExternalCallback callback, Params params) {
        this.activity = activity;
        this.mExternalCallback = callback;
        this.params = params;
        mActivity = activity;
    }

    public void startCapture(CaptureProfile profile) throws Exception {
        start(profile);
    }

    public void startRecapture(CaptureProfile profile) throws Exception {
        start(profile);
    }

    /**
     * A capture starts only with a valid scanner licence; without one it fails with the licence's
     * status, and the caller shows the error. A licensed capture runs in the SDK's capture screen
     * (ScanScreen, scaled like the calibration screen) driven by a FingerCaptureSession that holds
     * the profile until the screen confirms it, with the session's events going to the callback.
     */
    private void start(CaptureProfile profile) throws Exception {
        LicenseData.Status status = checkLicense(activity, profile.subjectId);
        captureLog = "subject " + profile.subjectId + ": licence " + status;
        logActivity();
        if (status != LicenseData.Status.Valid) {
            throw new Exception("Fingerprint scanner licence " + status);
        }
        CaptureController controller = new CaptureController();
        controller.slots = controller.new CaptureSlots();
        FingerCaptureSession session = new FingerCaptureSession(null, null, new CacheStorage(), null, new CallbackWrapper());
        session.saveLocation = profile;
        session.cameraHandler = new CameraListener();
        session.shutterListener = new ShutterCallback();
        session.captureSlots = controller.slots;
        controller.activeSession = session;
        android.util.DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        ScanScreen screen = new ScanScreen(activity, metrics.widthPixels / 1440f, metrics.heightPixels / 2560f);
        screen.session = controller.slots;
        controller.scanActivity = screen;
        controller.slots.setActive(screen, true);
        activity.setContentView(screen.root);
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /** Drops what is kept of the subject's capture. */
    public void discardCapture(String subjectId) {
        captureLog = null;
    }
}
