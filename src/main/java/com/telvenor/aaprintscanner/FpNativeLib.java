package com.telvenor.aaprintscanner;

/**
 * The capture engine: its log of the focus (each focus distance and focus event with its time)
 * and its finger detector's mode.
 *
 * The engine's image work (finger detection, sharpness, quality, sequence and focus checks) is the
 * scanner vendor's native library, which is not in the tree: this stand-in finds no finger, gives
 * no scores and refuses every licensed access. What plainly needs no engine is done for real: the
 * list of the engine's live handles, and reading the image files that a capture wrote.
 */
public final class FpNativeLib {
    /** The licensed features that checkAccessType asks for. */
    public enum AccessType {
        Open,
        MinuCount,
        NFIQ
    }

    public enum FocusEvent {
        NotFocused,
        Focusing,
        Focused
    }

    private static final String TAG = "FpNativeLib";

    /** Whether the finger detector runs in HD mode; set when the capture camera first opens. */
    public boolean hdDetect;

    /** Where the engine's templates and its cache are, and its name; null when not given. */
    public final String templatePath;
    public final String cachePath;
    public final String name;
    /** The handles (detection results, sharpness and quality checks) that the engine holds. */
    private final java.util.ArrayList<TaskState> handles = new java.util.ArrayList<TaskState>();

    public FpNativeLib() {
        this(null, null, null);
    }

    public FpNativeLib(String templatePath, String cachePath, String name) {
        this.templatePath = templatePath;
        this.cachePath = cachePath;
        this.name = name;
    }

    /** The bytes of a file, or null when there is no such file or it cannot be read. */
    public static byte[] readFile(String path) {
        if (path == null) {
            return null;
        }
        try {
            return java.nio.file.Files.readAllBytes(new java.io.File(path).toPath());
        } catch (Exception e) {
            return null;
        }
    }

    /** A capture's image file as it was written. */
    public byte[] getData(String path) {
        return readFile(path);
    }

    /** A raw YUV frame decoded to an image: without the engine there is nothing to decode. */
    public byte[] loadDecodedYuv(String path) {
        return null;
    }

    /** Licensed features are refused: the engine's licence cannot be had. */
    public boolean checkAccessType(AccessType type) {
        return false;
    }

    private void release(TaskState handle) {
        if (handle == null) {
            return;
        }
        synchronized (handles) {
            handles.remove(handle);
        }
        handle.setFinished(true);
    }

    /** Frees a sharpness or quality handle. */
    public void freeIrHandle(TaskState handle) {
        release(handle);
    }

    /** Frees a detection's intermediate result. */
    public void freeDetectInterResult(TaskState handle) {
        release(handle);
    }

    /** The handle now travels with a request: the engine no longer lists it. */
    public void removeDtHandleFromList(TaskState handle) {
        if (handle == null) {
            return;
        }
        synchronized (handles) {
            handles.remove(handle);
        }
    }

    /** Frees every handle that the engine still holds. */
    public void clearAllIrHandles() {
        java.util.ArrayList<TaskState> held;
        synchronized (handles) {
            held = new java.util.ArrayList<TaskState>(handles);
            handles.clear();
        }
        for (TaskState handle : held) {
            handle.setFinished(true);
        }
    }

    /** Stops a quality check under way; none runs without the engine. */
    public void cancelQualityCheck() {
    }

    /** Finger detection on a frame: without the engine no finger is found. */
    public DetectOutcome detectProcess(FocusOutcome phase, FrameData frame, int width, int height, String subjectId,
            ActivityHandler.CaptureProfile.Gender gender, int fingerCount, int[] fingerCodes, int targetIndex,
            int waitLevel, TouchMode mode, DetectResult result) {
        return DetectOutcome.FingerNotDetected;
    }

    /** Finger detection on a frame in three arrays (HD), with the HD limits and the single-slot flag. */
    public DetectOutcome detectProcessHD(FocusOutcome phase, FrameData frame, int width, int height, String subjectId,
            ActivityHandler.CaptureProfile.Gender gender, int fingerCount, int[] fingerCodes, int targetIndex,
            int lowLimit, int highLimit, int waitLevel, TouchMode mode, DetectResult result, int singleSlot) {
        return DetectOutcome.FingerNotDetected;
    }

    /** The points to focus on in a found region: none without the engine. */
    public Selection[] getFocusCenters(CaptureStep step, FingerRegion region) {
        return null;
    }

    /** Sharpness of a detected sample; 0 with the data left unset (no handle, no score). */
    public int checkSharpness(TaskState sample, ScanState3 data) {
        return 0;
    }

    /** Quality of a sample; 0 with the data left unset. */
    public int checkQuality(TaskState sample, ScanState3 data) {
        return 0;
    }

    /** Quality of a sample, given the capture and its steps (extended mode). */
    public int checkQuality(CaptureSession session, CaptureStep source, CaptureStep current, TaskState sample, ScanState3 data) {
        return checkQuality(sample, data);
    }

    /** Checks that the fingers were shown in their order; without the engine none is flagged. */
    public void checkSequence(CaptureSession session) {
    }

    /** Forgets the sequence check's entries for these fingers. */
    public void extSeqCheckDeleteFingers(ScanState2[] fingers) {
    }

    /** Starts the sequence check afresh. */
    public void resetSeqCheck(boolean keepFirst, boolean clear) {
    }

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
