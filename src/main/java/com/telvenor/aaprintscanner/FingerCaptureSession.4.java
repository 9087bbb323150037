package com.telvenor.aaprintscanner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import messages.IndexMessage;
import paths.NameBuilder;
import reports.PairMessage;
import strings.StringTable;
import tasks.BaseTask;

/**
 * Per-frame capture session. processFrame drains queued jobs and finished requests, runs detection
 * and keeps the latest result. regroupFingers rebuilds a request's steps from the chosen fingers,
 * and saveCapture copies the finger images out.
 */
public final class FingerCaptureSession {
    public SaveTarget saveTarget;
    public ActivityHandler.StatusListener callback;
    public SessionOwner owner;
    public CaptureManager.SessionListener sessionListener;
    public final CaptureConfig config;
    public final Object detectLock;
    public final Object frameLock;
    public final Object resultLock;
    public long timeoutStart;
    public long lastUpdate;
    public final ArrayList<PendingCapture> activeJobs;
    public final Object jobLock;
    public final ArrayList<CaptureRequest> completed;
    public final Object completedLock;
    public boolean refreshRequested;
    public long lastRefresh;
    public final long refreshInterval;
    public final FrameStats frameStats;
    public final ScanProfile scanProfile;
    public final ActiveCapture activeCapture;
    public final FpNativeLib nativeLib;
    public final ThreadGroup threadGroup;
    public final DetectWorker frameProcessor;
    /**
     * Holds the latest DetectWorker.DetectResult. Replace it only under detectLock, freeing the
     * old native handle first.
     */
    public final ObjectHolder detectSession;
    public final ObjectHolder qualitySlot;
    public final ObjectHolder inputHandler;
    public final FocusWorker detectWorker;
    public SaveListener saveListener;

    /**
     * A queued job pairing a request with one finger image. Jobs are consumed by processFrame
     * under jobLock.
     */
    public final class PendingCapture {
        public CaptureRequest request;
        public FingerImage finger;
    }

    /**
     * Called once per frame. Order matters: queued jobs and finished requests are handled and the
     * timeout is checked before detection runs on this frame.
     */
    public final void processFrame(FrameInfo frame) {
        if (callback != null) {
            ActiveCapture capture = activeCapture;
            if (capture != null) {
                CaptureStep step = capture.currentStep();
                if (step != null) {
                    StepState state = step.state;
                    StepState capturing = StepState.Capturing;
                }
                if (step != null) {
                    boolean stepCompleted = step.completed;
                }
                callback.getClass();
                if (ActivityHandler.mTorchMode != null) {
                    ActivityHandler.mTorchMode.getClass();
                }
            }
        }
        FocusWorker worker = detectWorker;
        worker.getClass();
        String tag = StringTable.lookup(1300003421);
        String method = StringTable.lookup(692996235);
        CaptureManager.Log.Level level = CaptureManager.Log.Level.ApiDebug;
        CaptureManager.Log.write(tag, method, level, StringTable.lookup(1532889769));
        PerformanceStats stats = AppGlobals.snapshot();
        DeviceInfo device = AppGlobals.deviceInfo;
        String statsText = new StringBuilder(StringTable.lookup(1660550218)).append(stats.fps)
                .append(StringTable.lookup(626491562)).append(stats.frameCount)
                .append(StringTable.lookup(2022723347)).append(stats.detectMs)
                .append(StringTable.lookup(17083488)).append(stats.qualityMs)
                .append(StringTable.lookup(842749553)).append(stats.focusMs)
                .append(StringTable.lookup(439245404)).append(stats.droppedFrames)
                .append(StringTable.lookup(407448538)).append(stats.queueSize)
                .append(StringTable.lookup(1663454120)).append(stats.memoryMb).toString();
        StringBuilder builder = new StringBuilder(StringTable.lookup(112682342));
        Object model = device.model;
        // A null device model is replaced by a fixed text so the overlay line is always complete.
        String deviceText = builder.append(model == null ? StringTable.lookup(1390528742) : model)
                .append(StringTable.lookup(1578622782)).append(device.osVersion)
                .append(StringTable.lookup(140779814)).append(device.cameraId)
                .append(StringTable.lookup(1637182826)).append(device.resolution)
                .append(StringTable.lookup(540260106)).append(device.torchSupported).toString();
        // The overlay texts are built on every frame but posted to the UI thread only when the
        // native library, the label and both debug options are present. The labels are touched
        // only there.
        if (AppGlobals.nativeLib != null && ScanScreen.statsLabel != null && AppConfig.CaptureOptions.debugEnabled
                && AppConfig.CaptureOptions.showOverlay) {
            ActivityHandler.getActivity().runOnUiThread(new DispatchTask(statsText, 0));
        }
        if (AppGlobals.nativeLib != null && ScanScreen.deviceLabel != null && AppConfig.CaptureOptions.debugEnabled
                && AppConfig.CaptureOptions.showOverlay) {
            ActivityHandler.getActivity().runOnUiThread(new DeferredUiAction(deviceText, 1));
        }
        CaptureManager.Log.write(StringTable.lookup(1148620899), StringTable.lookup(1079652660), level,
                StringTable.lookup(1053146505));
        synchronized (jobLock) {
            CaptureManager.Log.write(StringTable.lookup(1245561988), StringTable.lookup(1396131568), level,
                    StringTable.lookup(1555520424));
            if (activeJobs.size() <= 0) {
                CaptureManager.Log.write(StringTable.lookup(84433748), StringTable.lookup(1620987715), level,
                        StringTable.lookup(1981271738));
            } else {
                // processPending must not add to activeJobs. The lock is reentrant, and the
                // for-each iterator would then throw ConcurrentModificationException. The list is
                // cleared only after every job has run, so each job is handled once.
                for (PendingCapture pending : activeJobs) {
                    processPending(pending);
                }
                activeJobs.clear();
                CaptureManager.Log.write(StringTable.lookup(1959471537), StringTable.lookup(1978293721),
                        CaptureManager.Log.Level.ApiDebug, StringTable.lookup(1990879804));
            }
        }
        // The listener is called while completedLock is held. Requests completed meanwhile wait
        // for the next frame.
        synchronized (completedLock) {
            if (completed.size() > 0) {
                for (CaptureRequest request : completed) {
                    sessionListener.onRequestDone(this, request);
                }
                completed.clear();
            }
        }
        // A negative timeoutStart disarms the timeout. Once 3000 ms have passed since it was set,
        // handleTimeout runs on every frame until timeoutStart changes.
        if (timeoutStart >= 0L && System.currentTimeMillis() - timeoutStart >= 3000L) {
            handleTimeout(StringTable.lookup(607909852));
        }
        updateStatus();
        String tag2 = StringTable.lookup(17563953);
        String method2 = StringTable.lookup(1602423404);
        CaptureManager.Log.Level level2 = CaptureManager.Log.Level.ApiDebug;
        CaptureManager.Log.write(tag2, method2, level2, StringTable.lookup(1259347975));
        // A missing frame label, or one matching the configured value, is replaced only when a
        // scan profile exists.
        if (scanProfile != null) {
            String label = frame.label;
            if (label == null || label.equalsIgnoreCase(StringTable.lookup(315687962))) {
                frame.label = StringTable.lookup(223940866);
            }
        }
        worker.reset();
        frameProcessor.getClass();
        DetectWorker.DetectInput input = new DetectWorker.DetectInput();
        input.frame = frame;
        synchronized (worker) {
            if (frame != null) {
                Math.abs(frame.brightness - 10.0);
            }
            long now = System.currentTimeMillis();
            long elapsed = now - lastRefresh;
            // A request forces a refresh. Otherwise one happens when refreshInterval ms have
            // passed. For example, with an interval of 500, lastRefresh 1000 and now 1400, the
            // elapsed 400 ms is too short. With lastRefresh 0, the first frame always refreshes.
            if (refreshRequested || elapsed >= refreshInterval) {
                triggerRefresh();
            }
        }
        // Detection runs outside detectLock, so readers of detectSession are not blocked while it
        // runs.
        DetectWorker.DetectResult result = (DetectWorker.DetectResult) frameProcessor.execute(input);
        synchronized (detectLock) {
            // detectSession keeps exactly one DetectResult and owns its native handle. The
            // previous handle is freed under detectLock before it is replaced, so code that reads
            // detectSession while holding detectLock never sees a freed handle. On the first frame
            // there is nothing to free.
            Object previous = detectSession.value;
            if (previous != null) {
                nativeLib.freeDetectInterResult(((DetectWorker.DetectResult) previous).output.handle);
            }
            detectSession.value = result;
        }
        CaptureManager.Log.write(StringTable.lookup(223211560), StringTable.lookup(548383965), level2,
                StringTable.lookup(909096257));
    }

    /**
     * Rebuilds request.steps from the request fingers that also appear in images. Adjacent fingers
     * are grouped into chained FourFinger steps, and single-finger captures get their own steps.
     * Every new step is marked completed and generated.
     */
    public final void regroupFingers(CaptureRequest request, FingerImage[] images) {
        if (request != null) {
            CaptureRequest current = activeCapture.request;
            // Regrouping only happens for a request that is already active or when no request is
            // active. In any other case the call does nothing at all, including the
            // sequential-check cleanup.
            if ((current == null || current == request) && images != null) {
                Finger[] fingers = new Finger[images.length];
                for (int i = 0; i < images.length; i++) {
                    fingers[i] = images[i].finger;
                }
                ArrayList wanted = new ArrayList<>(Arrays.asList(fingers));
                ArrayList steps = new ArrayList<>();
                ArrayList group = new ArrayList<>();
                ArrayList selected = new ArrayList<>();
                ArrayList selectedIndexes = new ArrayList<>();
                ArrayList groupIndexes = new ArrayList<>();
                if (request.fingers != null) {
                    for (int i = 0; i < request.fingers.length; i++) {
                        for (int j = 0; j < wanted.size(); j++) {
                            if (request.fingers[i].finger == wanted.get(j)) {
                                // A fresh FingerImage is made for every match. A finger listed
                                // twice in images yields two selected entries.
                                FingerImage image = new FingerImage(request.fingers[i].finger);
                                synchronized (image.lock) {
                                    image.selected = true;
                                }
                                selected.add(image);
                                selectedIndexes.add(Integer.valueOf(i));
                                Finger finger = image.finger;
                                // A finger listed in duplicatedFingers is selected twice with the
                                // same request index. For example, a match at index 2 adds two
                                // entries, both with index 2.
                                Finger[] duplicated = AppConfig.CaptureOptions.duplicatedFingers;
                                if (duplicated != null && duplicated.length > 0) {
                                    for (Finger candidate : duplicated) {
                                        if (candidate == finger) {
                                            FingerImage copy = new FingerImage(request.fingers[i].finger);
                                            synchronized (copy.lock) {
                                                copy.selected = true;
                                            }
                                            selected.add(copy);
                                            selectedIndexes.add(Integer.valueOf(i));
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // If no request finger matched, the existing steps are kept unchanged. The
                    // sequential cleanup below still runs.
                    if (selected.size() != 0) {
                        Finger previousFinger = null;
                        for (int i = 0; i < selected.size(); i++) {
                            FingerImage image = (FingerImage) selected.get(i);
                            if (image != null) {
                                Finger finger = image.finger;
                                grouping: {
                                    // An entry with the same finger as the one before joins the
                                    // current group directly and skips the single-finger check. A
                                    // finger doubled by duplicatedFingers therefore always lands
                                    // in one group with its copy.
                                    if (previousFinger != null && finger == previousFinger) {
                                        group.add(image);
                                        groupIndexes.add(selectedIndexes.get(i));
                                    } else {
                                        // A finger in singleFingerCaptures gets its own completed
                                        // OneFinger step and is not added to a group. The flush
                                        // below still runs for any group left open by an earlier
                                        // entry.
                                        Finger[] singles = AppConfig.CaptureOptions.singleFingerCaptures;
                                        if (singles != null && singles.length > 0) {
                                            for (Finger single : singles) {
                                                if (single == finger) {
                                                    CaptureStep step = new CaptureStep(
                                                            new FingerImage[]{(FingerImage) selected.get(i)},
                                                            new Integer[]{(Integer) selectedIndexes.get(i)},
                                                            CaptureMode.OneFinger,
                                                            ((FingerImage) selected.get(i)).finger);
                                                    step.generated = true;
                                                    step.setTargets(new FingerImage[]{image});
                                                    synchronized (step.lock) {
                                                        step.completed = true;
                                                        step.notifyCompleted();
                                                    }
                                                    steps.add(step);
                                                    break grouping;
                                                }
                                            }
                                        }
                                        group.add(image);
                                        groupIndexes.add(selectedIndexes.get(i));
                                    }
                                }
                                // The group is flushed into steps unless the next finger continues the same range
                                flush: {
                                    if (group.size() > 0) {
                                        // The group is flushed when this is the last selected
                                        // entry, when either image is null, when the current
                                        // finger is LT or RT, or when the current finger's
                                        // ORDINALS value is in 2–5 or 7–10 and the next finger's
                                        // value is not in that same range. In every other case the
                                        // group stays open for the next entry.
                                        check: {
                                            if (selected.size() > 0 && i < selected.size() && i >= 0
                                                    && i != selected.size() - 1) {
                                                FingerImage currentImage = (FingerImage) selected.get(i);
                                                FingerImage nextImage = (FingerImage) selected.get(i + 1);
                                                if (currentImage != null && nextImage != null) {
                                                    Finger currentFinger = currentImage.finger;
                                                    Finger nextFinger = nextImage.finger;
                                                    if (currentFinger != Finger.LT && currentFinger != Finger.RT) {
                                                        if (currentFinger != null) {
                                                            int[] order = AppConfig.FingerSwitch.ORDINALS;
                                                            switch (order[currentFinger.ordinal()]) {
                                                                case 2:
                                                                case 3:
                                                                case 4:
                                                                case 5:
                                                                    if (nextFinger == null) {
                                                                        break check;
                                                                    }
                                                                    switch (order[nextFinger.ordinal()]) {
                                                                        case 2:
                                                                        case 3:
                                                                        case 4:
                                                                        case 5:
                                                                            break;
                                                                        default:
                                                                            break check;
                                                                    }
                                                                    break;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (currentFinger == null) {
                                                            break flush;
                                                        }
                                                        int[] order = AppConfig.FingerSwitch.ORDINALS;
                                                        switch (order[currentFinger.ordinal()]) {
                                                            case 7:
                                                            case 8:
                                                            case 9:
                                                            case 10:
                                                                if (nextFinger == null) {
                                                                    break;
                                                                }
                                                                switch (order[nextFinger.ordinal()]) {
                                                                    case 7:
                                                                    case 8:
                                                                    case 9:
                                                                    case 10:
                                                                        break flush;
                                                                    default:
                                                                        break;
                                                                }
                                                                break;
                                                            default:
                                                                break flush;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        int size = group.size();
                                        FingerImage[] grouped = new FingerImage[size];
                                        for (int j = 0; j < size; j++) {
                                            grouped[j] = (FingerImage) group.get(j);
                                        }
                                        // Each finger in a group gets its own FourFinger step. All
                                        // those steps share one ordered array and the fixed
                                        // indexes {0, 1, 2, 3}, whatever the group size. Each step
                                        // targets only its own finger, so a group of 3 gives 3
                                        // steps chained step1 → step2 → step3.
                                        FingerImage[] ordered = request.orderFingers(grouped, new Integer[size]);
                                        int j = 0;
                                        CaptureStep previousStep = null;
                                        while (j < size) {
                                            CaptureStep step = new CaptureStep(ordered, new Integer[]{0, 1, 2, 3},
                                                    CaptureMode.FourFinger, grouped[j].finger);
                                            step.generated = true;
                                            synchronized (step.lock) {
                                                step.completed = true;
                                                step.notifyCompleted();
                                            }
                                            step.setTargets(new FingerImage[]{grouped[j]});
                                            steps.add(step);
                                            // Links each step to the one after it within the same
                                            // group only, never across groups.
                                            if (previousStep != null) {
                                                previousStep.link(step, CaptureStep.LinkType.Next);
                                            }
                                            j++;
                                            previousStep = step;
                                        }
                                        group.clear();
                                        groupIndexes.clear();
                                    }
                                }
                                previousFinger = finger;
                            }
                        }
                        // regrouped is set even when the old steps were null and no reject reasons
                        // were assigned.
                        request.regrouped = true;
                        CaptureStep[] oldSteps = request.steps;
                        String reasonSeparator = StringTable.lookup(643495182);
                        String statusSeparator = StringTable.lookup(1078060332);
                        String tag = StringTable.lookup(1149491458);
                        String method = StringTable.lookup(461294903);
                        if (oldSteps != null) {
                            FingerImage[] requestFingers = request.fingers;
                            for (int i = 0; i < steps.size(); i++) {
                                CaptureStep step = (CaptureStep) steps.get(i);
                                if (step != null) {
                                    for (int j = 0; j < step.getTargets().length; j++) {
                                        FingerImage image = step.getTargets()[j];
                                        if (image != null) {
                                            if (requestFingers == null) {
                                                CaptureManager.Log.write(tag, method, CaptureManager.Log.Level.Error,
                                                        StringTable.lookup(2044848012));
                                                image.rejectReason = RejectReason.Quality;
                                            } else {
                                                // A sequential error on any request finger marks
                                                // every target Sequential, not only the target with
                                                // that finger. A target still at None after this
                                                // becomes Quality.
                                                for (int k = 0; k < requestFingers.length; k++) {
                                                    FingerStatus status = requestFingers[k].status;
                                                    if (status == FingerStatus.SequentialError
                                                            || status == FingerStatus.SequentialErrorThreshold) {
                                                        image.rejectReason = RejectReason.Sequential;
                                                    }
                                                }
                                                if (image.rejectReason == RejectReason.None) {
                                                    image.rejectReason = RejectReason.Quality;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            FingerImage[] allFingers = request.fingers;
                            for (int i = 0; i < allFingers.length; i++) {
                                FingerImage image = allFingers[i];
                                if (image != null) {
                                    CaptureManager.Log.write(tag, method, CaptureManager.Log.Level.ApiDebug,
                                            IndexMessage.start(i, StringTable.lookup(292095951),
                                                    StringTable.lookup(30220131)).append(image.finger)
                                            .append(statusSeparator).append(image.status).append(reasonSeparator)
                                            .append(image.rejectReason).toString());
                                }
                            }
                            for (int i = 0; i < oldSteps.length; i++) {
                                CaptureStep step = oldSteps[i];
                                if (step != null) {
                                    FingerImage[] stepFingers = step.fingers;
                                    if (stepFingers != null) {
                                        for (int j = 0; j < stepFingers.length; j++) {
                                            FingerImage image = stepFingers[j];
                                            if (image != null) {
                                                CaptureManager.Log.write(tag, method, CaptureManager.Log.Level.ApiDebug,
                                                        PairMessage.start(i, j, StringTable.lookup(350637719),
                                                                StringTable.lookup(1048225022), statusSeparator)
                                                        .append(image.status).append(reasonSeparator)
                                                        .append(image.rejectReason).toString());
                                            }
                                        }
                                    }
                                }
                            }
                            for (int i = 0; i < steps.size(); i++) {
                                CaptureStep step = (CaptureStep) steps.get(i);
                                if (step != null) {
                                    FingerImage[] stepFingers = step.fingers;
                                    if (stepFingers != null) {
                                        for (int j = 0; j < stepFingers.length; j++) {
                                            FingerImage image = stepFingers[j];
                                            if (image != null) {
                                                CaptureManager.Log.write(tag, method, CaptureManager.Log.Level.ApiDebug,
                                                        PairMessage.start(i, j, StringTable.lookup(1667965481),
                                                                StringTable.lookup(1156519092),
                                                                StringTable.lookup(787764438))
                                                        .append(image.rejectReason).toString());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The replaced steps are kept in stepHistory, even when there were none,
                        // before the new list is installed.
                        request.stepHistory.add(request.steps);
                        request.steps = new CaptureStep[steps.size()];
                        for (int i = 0; i < steps.size(); i++) {
                            request.steps[i] = (CaptureStep) steps.get(i);
                        }
                        // -1 lies before index 0 of the new list, so no new step counts as
                        // started.
                        request.stepIndex = -1;
                        request.stepActive = false;
                    }
                }
                // An image with both a Sequential reject reason and a sequential status is added
                // twice. If none match, an empty array is passed to the native calls.
                ArrayList sequential = new ArrayList<>();
                for (int i = 0; i < images.length; i++) {
                    FingerImage image = images[i];
                    if (image != null) {
                        if (image.rejectReason == RejectReason.Sequential) {
                            sequential.add(image);
                        }
                        FingerStatus status = image.status;
                        if (status == FingerStatus.SequentialError || status == FingerStatus.SequentialErrorThreshold) {
                            sequential.add(image);
                        }
                    }
                }
                FingerImage[] toDelete = new FingerImage[sequential.size()];
                for (int i = 0; i < sequential.size(); i++) {
                    toDelete[i] = (FingerImage) sequential.get(i);
                }
                // Sequential-check entries for those images are removed before the check is reset.
                nativeLib.extSeqCheckDeleteFingers(toDelete);
                nativeLib.resetSeqCheck(false, true);
                ActiveCapture capture = activeCapture;
                Object captureLock;
                captureLock = capture.lock;
                // The check above was made without the lock. The request is claimed here only if
                // the slot is still empty, so a request set meanwhile is not overwritten.
                synchronized (captureLock) {
                    if (capture.request == null) {
                        capture.request = request;
                    }
                }
                CaptureManager.SessionListener listener = this.sessionListener;
                CaptureManager manager = listener.this$0;
                BaseTask activeTask = manager.activeTask;
                // The task switch is posted to the UI thread only when the manager's active task
                // is a different object.
                if (activeTask != null && (Object) this != activeTask) {
                    ActivityHandler.getActivity().runOnUiThread(new TaskSwitchAction(listener, this));
                }
                manager.handler.getClass();
                notifyChanged();
                this.sessionListener.refresh(null, true);
                return;
            }
        }
    }

    /**
     * Throws if the request has no save target. Copies stop at the first file that fails.
     */
    public final void saveCapture(CaptureRequest request) throws Exception {
        try {
            SaveTarget target = request.saveTarget;
            String captureName = request.captureName;
            if (target == null) {
                throw new Exception(StringTable.lookup(103067936));
            }
            String directory = target.directory;
            // A null directory, or one equal to the configured value (compared
            // case-insensitively), skips copying. The request is still marked Sent and the
            // listener is still told.
            if (directory != null && !directory.equalsIgnoreCase(StringTable.lookup(481718252))) {
                File outputDir = new File(target.directory);
                String prefix = target.prefix;
                FingerImage[] fingers = request.fingers;
                int i = 0;
                // Copy each finger image into the target directory
                while (i < fingers.length) {
                    FingerImage image = fingers[i];
                    String path = image.path;
                    InputStream input = null;
                    // A finger without a path leaves source null, and the FileInputStream
                    // constructor then throws, which fails the whole save.
                    File source = path == null ? null : new File(image.path);
                    String fileName = NameBuilder.join(prefix, StringTable.lookup(793836166))
                            .append(image.finger.code()).append(StringTable.lookup(1600751599)).toString();
                    File destination = new File(outputDir, fileName);
                    OutputStream output = null;
                    Throwable failure;
                    opened: {
                        try {
                            input = new FileInputStream(source);
                            output = null;
                        } catch (Throwable e) {
                            failure = e;
                            break opened;
                        }
                        copying: {
                            try {
                                // FileOutputStream truncates an existing file of the same name. It
                                // throws when outputDir does not exist, because no directory is
                                // created here.
                                output = new FileOutputStream(destination);
                            } catch (Throwable e) {
                                failure = e;
                                break copying;
                            }
                            try {
                                // Copies in 1024-byte chunks until read returns -1. A zero-length
                                // file still creates an empty destination file.
                                byte[] buffer = new byte[1024];
                                while (true) {
                                    int read = input.read(buffer);
                                    if (read < 0) {
                                        break;
                                    }
                                    output.write(buffer, 0, read);
                                }
                            } catch (Throwable e) {
                                failure = e;
                                break copying;
                            }
                            input.close();
                            output.close();
                            i++;
                            continue;
                        }
                    }
                    // On any failure, the streams opened so far are closed and the error is
                    // rethrown. Files already copied stay in place, the status is not set to Sent
                    // and the listener is not called.
                    if (input != null) {
                        input.close();
                    }
                    if (output != null) {
                        output.close();
                    }
                    throw failure;
                }
            }
            // Sent is set only after every copy has succeeded, or after copying was skipped.
            CaptureRequest.Status sent = CaptureRequest.Status.Sent;
            synchronized (request.statusLock) {
                request.status = sent;
            }
            // saveListener must be an ActivityHandler.SaveCallback, or the cast throws
            // ClassCastException. The callback runs on the thread that called saveCapture.
            if (saveListener != null) {
                CaptureManager.Log.write(StringTable.lookup(318511322), StringTable.lookup(1912249641),
                        CaptureManager.Log.Level.ApiDebug,
                        new StringBuilder(StringTable.lookup(341754696)).append(captureName).toString());
                ((ActivityHandler.SaveCallback) saveListener).this$0.mExternalCallback.onCaptureSaved(captureName);
            }
        } catch (Throwable undeclared) {
            // Every Throwable, checked or not, leaves through rethrow.
            throw rethrow(undeclared);
        }
    }
}
