package com.telvenor.aaprintscanner;

import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * State of one finger capture: the detection stage, the native library, shared locks and the
 * rolling history of detection outcomes. cachedItems is accessed under queueLock, focusCenters
 * under focusLock and pendingPrompt under errorLock.
 */
public final class FingerCaptureSession {
    public ScanCallback callback;
    public AppConfig.Holder captureSlots;
    public final ImageSize imageSize;
    public final Object detectLock;
    public final Object frameLock;
    public final Object qualityLock;
    public final ArrayList<CaptureSession> pendingFrames;
    public boolean running;
    public final StateHolder stateHolder;
    public FocusCenter[] focusCenters;
    public final Object focusLock;
    public final Object queueLock;
    public final int historySize;
    public final int issueThreshold;
    public final int overExposureThreshold;
    public final ArrayList<DetectOutcome> cachedItems;
    public final Object errorLock;
    public String pendingPrompt;
    public boolean awaitingFinger;
    public long lastDetectionTime;
    public final long creationTime;
    public final CaptureFlow flow;
    public final FpNativeLib nativeLib;
    public final ThreadGroup threadGroup;
    public final DetectTask detectTask;
    public final PrimaryStage primaryStage;
    public final ArrayBlockingQueue<Object> primaryQueue;
    public final StageRunner primaryRunner;
    public final StageMonitor primaryMonitor;
    public final SecondaryStage secondaryStage;
    public final ArrayBlockingQueue<Object> secondaryQueue;
    public final StageRunner secondaryRunner;
    public final StageMonitor secondaryMonitor;
    public final FinalStage finalStage;

    public final class SubjectSlot {
        public CaptureSession subject;
        public FingerSlot slot;
    }

    /**
     * Pipeline stage that runs native finger detection on each frame and turns the outcome into
     * overlay updates and phase changes.
     */
    public final class DetectTask extends Pipeline.Stage {
        public DetectTask() {
            super(0);
        }

        /**
         * Fills output for one frame. Besides output, it advances the session phase through
         * setState and records outcomes in the shared history.
         */
        public final void process(DetectInput input, DetectOutput output) {
            DetectOutcome outcome = DetectOutcome.Init;
            // Room for at most four finger codes. Entries past fingerCount stay 0.
            int[] fingerCodes = new int[4];
            AppConfig.LogCategory.log(ClassRegistry.StringTable.get(1180995936), ClassRegistry.StringTable.get(223117187),
                    AppConfig.LogCategory.LogLevel.ApiDebug, ClassRegistry.StringTable.get(1433613668));
            CaptureFlow captureFlow = FingerCaptureSession.this.flow;
            CaptureSession subject = captureFlow.subject;
            CaptureStep step = captureFlow.currentStep();
            output.overlay.step = step;
            String subjectName = subject == null ? null : subject.name;
            // Without a subject, a null name and Male are passed.
            Sex sex = subject == null ? Sex.Male : subject.sex;
            // Capturing starts true only when the current step reports Capturing.
            output.overlay.capturing = step != null && step.status == StepStatus.Capturing;
            int fingerCount;
            int targetIndex;
            if (step != null) {
                Hand hand = step.hand;
                switch (step.type) {
                    case FourFinger:
                    case ThreeOne:
                        fingerCount = 4;
                        break;
                    case TwoFinger:
                        fingerCount = 2;
                        break;
                    default:
                        fingerCount = 1;
                        break;
                }
                // Index of the slot holding the finger that is captured now, -1 when none
                int currentIndex = -1;
                // currentIndex stays -1 when no slot matches the current finger.
                for (int i = 0; i < step.slots.length; i++) {
                    if (step.slots[i].position == step.currentFinger) {
                        currentIndex = i;
                        break;
                    }
                }
                if (hand == Hand.Right) {
                    // The right hand is handed to the native code in reverse slot order
                    for (int i = 0; i < fingerCount; i++) {
                        fingerCodes[i] = step.slots[fingerCount - 1 - i].position.code();
                    }
                    // The target index is mirrored as well. With 4 fingers, slot 1 becomes native
                    // index 2.
                    targetIndex = fingerCount - 1 - currentIndex;
                } else {
                    for (int i = 0; i < fingerCount; i++) {
                        fingerCodes[i] = step.slots[i].position.code();
                    }
                    targetIndex = currentIndex;
                }
            } else {
                // Without a step, a single finger with code 2 is sent, and it is the target.
                fingerCodes[0] = 2;
                fingerCount = 1;
                targetIndex = 0;
            }
            DetectPhase phase = FingerCaptureSession.this.stateHolder.state;
            AppConfig.LogCategory.LogLevel debugLevel = AppConfig.LogCategory.LogLevel.ApiDebug;
            AppConfig.LogCategory.log(ClassRegistry.StringTable.get(1599805729), ClassRegistry.StringTable.get(997392636), debugLevel,
                    new StringBuilder(ClassRegistry.StringTable.get(1436227608)).append(phase.toString()).toString());
            boolean shouldDetect;
            switch (phase) {
                case Init:
                case Background:
                case FingerMotion:
                    shouldDetect = true;
                    break;
                case FingerExit: {
                    OverlayState overlay = output.overlay;
                    if (overlay.capturing) {
                        // Leaving the finger ends the capture, but detection still runs on this
                        // frame.
                        overlay.capturing = false;
                        overlay.changed = true;
                    }
                    shouldDetect = true;
                    break;
                }
                case FingerEnter: {
                    OverlayState overlay = output.overlay;
                    if (overlay.capturing) {
                        overlay.capturing = false;
                        overlay.changed = true;
                        // A capture still marked active when a new finger is expected is ended
                        // first. This frame only reports that change and is not sent to detection,
                        // so the color and angle updates below are skipped as well.
                        return;
                    }
                    shouldDetect = true;
                    break;
                }
                default:
                    // In the remaining phases detection runs only while the step is capturing.
                    shouldDetect = output.overlay.capturing;
                    break;
            }
            AppConfig.LogCategory.log(ClassRegistry.StringTable.get(1890406981), ClassRegistry.StringTable.get(1069840291), debugLevel,
                    new StringBuilder(ClassRegistry.StringTable.get(2136463902)).append(shouldDetect)
                            .append(ClassRegistry.StringTable.get(1168345603)).append(output.overlay.capturing).toString());
            boolean processed;
            if (shouldDetect) {
                // Any exception in the native call is logged and swallowed. outcome keeps its
                // prior value (Init unless a call returned) and is not added to the history, while
                // the handling below still runs.
                try {
                    // Longer waits on the current step raise the level handed to the native detection
                    int waitLevel;
                    if (step.startedAt <= 0L) {
                        waitLevel = 1;
                    } else {
                        // Time counts from the step start plus the elapsed time carried over.
                        // Example: a step started 12 s ago with 20 s elapsed gives 32000 ms, which
                        // is level 5 whatever the stage timings are. The thresholds are tested
                        // from highest down.
                        long waited = System.currentTimeMillis() - step.startedAt + step.elapsed;
                        waitLevel = waited >= 30000 ? 5
                                : waited >= ScanConfig.Timing.stage4Millis ? 4
                                : waited >= ScanConfig.Timing.stage3Millis ? 3
                                : waited >= ScanConfig.Timing.stage2Millis ? 2 : 1;
                    }
                    AppConfig.LogCategory.log(ClassRegistry.StringTable.get(1161370402), ClassRegistry.StringTable.get(1500887443), debugLevel,
                            ClassRegistry.StringTable.get(1797818394) + input.frame.sequence + ClassRegistry.StringTable.get(1061163346)
                                    + targetIndex + ClassRegistry.StringTable.get(214992187) + fingerCodes[targetIndex]);
                    FingerSlot[] pendingSlots = step.pendingSlots();
                    // 1 tells the HD call that exactly one slot is still pending. null or any
                    // other count gives 0.
                    int singleSlot = pendingSlots != null && pendingSlots.length == 1 ? 1 : 0;
                    FrameData frame = input.frame;
                    FingerCaptureSession session = FingerCaptureSession.this;
                    // Frames in the three-array format go to the HD entry point, which also takes
                    // the HD limits and the single-slot flag.
                    if (frame.format == ScanConfig.FrameFormat.ThreeBytesArrays) {
                        outcome = session.nativeLib.detectProcessHD(phase, frame, session.imageSize.width, session.imageSize.height,
                                subjectName, sex, fingerCount, fingerCodes, targetIndex, HdTuning.lowLimit, HdTuning.highLimit,
                                waitLevel, step.type, output.result, singleSlot);
                    } else {
                        outcome = session.nativeLib.detectProcess(phase, frame, session.imageSize.width, session.imageSize.height,
                                subjectName, sex, fingerCount, fingerCodes, targetIndex, waitLevel, step.type, output.result);
                    }
                    AppConfig.LogCategory.log(ClassRegistry.StringTable.get(409112074), ClassRegistry.StringTable.get(602440863), debugLevel,
                            ClassRegistry.StringTable.get(1451169692) + outcome);
                    // cachedItems is guarded by queueLock. Only outcomes of native calls that
                    // returned enter it.
                    synchronized (session.queueLock) {
                        session.cachedItems.add(outcome);
                    }
                } catch (Exception e) {
                    String tag = ClassRegistry.StringTable.get(521233899);
                    String method = ClassRegistry.StringTable.get(515504561);
                    AppConfig.LogCategory.LogLevel errorLevel = AppConfig.LogCategory.LogLevel.Error;
                    StringBuilder builder = new StringBuilder(ClassRegistry.StringTable.get(156798067));
                    AppConfig.LogCategory.log(tag, method, errorLevel,
                            Exceptions.Text.describe(e, ClassRegistry.StringTable.get(2138618392), builder));
                }
                // Error outcomes break out of this block, which skips the motion update, the
                // history check and the pending prompt.
                handleOutcome: {
                    switch (phase) {
                        case Init:
                        case Background:
                            switch (outcome) {
                                case Error:
                                    break handleOutcome;
                                case BgNotQualified: {
                                    OverlayState overlay = output.overlay;
                                    overlay.hasMessage = true;
                                    overlay.message = ScanConfig.Prompts.background;
                                    break;
                                }
                                default:
                                    // Any outcome other than Error or BgNotQualified accepts the
                                    // background and moves on to FingerFgRate.
                                    FingerCaptureSession.this.setState(DetectPhase.FingerFgRate);
                                    break;
                            }
                            // Outside FingerMotion the overlay motion is reset to 0. Only
                            // FingerMotion copies result.motion.
                            output.overlay.motion = 0;
                            break;
                        case FingerMotion:
                            switch (outcome) {
                                case Error:
                                    break handleOutcome;
                                case BackgroundChanged: {
                                    OverlayState overlay = output.overlay;
                                    overlay.hasMessage = true;
                                    overlay.message = ScanConfig.Prompts.backgroundChanged;
                                    break;
                                }
                                case FingerMoving:
                                case BackgroundChanging:
                                    break;
                                case AngleChanging: {
                                    OverlayState overlay = output.overlay;
                                    DetectResult result = output.result;
                                    overlay.angle = result.angle;
                                    overlay.quality = result.quality;
                                    overlay.angleValid = true;
                                    break;
                                }
                                default: {
                                    OverlayState overlay = output.overlay;
                                    DetectResult result = output.result;
                                    overlay.angle = result.angle;
                                    overlay.quality = result.quality;
                                    overlay.angleValid = true;
                                    // Outcomes not listed above mean the finger has settled, so
                                    // the angle is shown and the phase moves to FingerFgRate.
                                    FingerCaptureSession.this.setState(DetectPhase.FingerFgRate);
                                    break;
                                }
                            }
                            output.overlay.motion = output.result.motion;
                            break;
                        case FingerExit:
                            switch (outcome) {
                                case Error:
                                    break handleOutcome;
                                case BackgroundChanged: {
                                    OverlayState overlay = output.overlay;
                                    overlay.hasMessage = true;
                                    overlay.message = ScanConfig.Prompts.backgroundChanged;
                                    break;
                                }
                                case FingerStillIn:
                                case FingerLeftViewFinder: {
                                    OverlayState overlay = output.overlay;
                                    overlay.hasMessage = true;
                                    overlay.message = ScanConfig.Prompts.fingerStillIn;
                                    break;
                                }
                                default:
                                    FingerCaptureSession.this.setState(DetectPhase.FingerEnter);
                                    // Moving from exit to enter flags a transition for the
                                    // overlay.
                                    output.overlay.transition = true;
                                    break;
                            }
                            output.overlay.motion = 0;
                            break;
                        case FingerEnter:
                            switch (outcome) {
                                case Error:
                                    break handleOutcome;
                                case BackgroundChanged: {
                                    OverlayState overlay = output.overlay;
                                    overlay.hasMessage = true;
                                    overlay.message = ScanConfig.Prompts.backgroundChanged;
                                    break;
                                }
                                case FingerStillOut:
                                case FingerEnteredView: {
                                    OverlayState overlay = output.overlay;
                                    overlay.hasMessage = true;
                                    overlay.message = ScanConfig.Prompts.fingerStillOut;
                                    break;
                                }
                                default: {
                                    OverlayState overlay = output.overlay;
                                    // Entry accepted: capture starts, the overlay is marked
                                    // changed with a transition, and the phase advances to
                                    // FingerFgRate.
                                    overlay.capturing = true;
                                    overlay.changed = true;
                                    overlay.transition = true;
                                    FingerCaptureSession.this.setState(DetectPhase.FingerFgRate);
                                    break;
                                }
                            }
                            output.overlay.motion = 0;
                            break;
                        default: {
                            int ordinal = outcome.ordinal();
                            // These cases switch on the ordinal of DetectOutcome, so reordering or
                            // inserting constants in that enum changes which branch each outcome
                            // takes. Ordinal 1 leaves the whole outcome handling, like Error does
                            // in the phases above.
                            switch (ordinal) {
                                case 1:
                                    break handleOutcome;
                                case 20: {
                                    OverlayState overlay = output.overlay;
                                    overlay.hasMessage = true;
                                    overlay.message = ScanConfig.Prompts.backgroundChanged;
                                    break;
                                }
                                default:
                                    switch (ordinal) {
                                        // Every path through this case ends in a break of the
                                        // inner switch, so it never falls into the case below.
                                        // Focus centers are refreshed only when focus assist is
                                        // on, a region was found and the native call returns
                                        // centers. The field is written under focusLock.
                                        case 7: {
                                            OverlayState overlay = output.overlay;
                                            DetectResult result = output.result;
                                            overlay.angle = result.angle;
                                            overlay.quality = result.quality;
                                            overlay.angleValid = true;
                                            FingerRegion region = result.region;
                                            overlay.region = region;
                                            float scale = result.scale;
                                            if (region != null) {
                                                region.scale = scale;
                                            }
                                            overlay.detected = true;
                                            FingerCaptureSession session = FingerCaptureSession.this;
                                            session.awaitingFinger = false;
                                            session.lastDetectionTime = System.currentTimeMillis();
                                            CaptureStep focusStep = output.overlay.step;
                                            FingerRegion focusRegion = output.overlay.region;
                                            if (!ScanConfig.Flags.focusAssist) {
                                                break;
                                            }
                                            synchronized (session.focusLock) {
                                                if (focusRegion == null) {
                                                    break;
                                                }
                                                long now = System.currentTimeMillis();
                                                if (session.focusCenters != null && now < 2000L) {
                                                    break;
                                                }
                                                FocusCenter[] centers = session.nativeLib.getFocusCenters(focusStep, focusRegion);
                                                if (centers == null) {
                                                    break;
                                                }
                                                AppConfig.Holder holder = session.captureSlots;
                                                if (holder != null) {
                                                    AppConfig owner = holder.owner;
                                                    if (owner.activeStage != null && owner.display != null) {
                                                        ActivityHandler.getActivity()
                                                                .runOnUiThread(new FocusCentersUpdate(owner, session, centers));
                                                    }
                                                }
                                                session.focusCenters = centers;
                                                break;
                                            }
                                        }
                                        // Ordinals 33 and 30 leave the outcome handling at once.
                                        // The motion reset, the history check and any pending
                                        // prompt are skipped, so nothing can replace this message.
                                        case 33: {
                                            OverlayState overlay = output.overlay;
                                            overlay.hasMessage = true;
                                            overlay.message = ScanConfig.Prompts.capturePrompt;
                                            break handleOutcome;
                                        }
                                        case 30: {
                                            OverlayState overlay = output.overlay;
                                            overlay.hasMessage = true;
                                            overlay.message = ScanConfig.Prompts.qualityPrompt;
                                            break handleOutcome;
                                        }
                                        case 19: {
                                            OverlayState overlay = output.overlay;
                                            DetectResult result = output.result;
                                            overlay.angle = result.angle;
                                            overlay.quality = result.quality;
                                            overlay.angleValid = true;
                                            // Ordinal 19 sends the phase back to FingerMotion and
                                            // shows the current angle.
                                            FingerCaptureSession.this.setState(DetectPhase.FingerMotion);
                                            break;
                                        }
                                        case 12:
                                        case 23:
                                            break;
                                        case 24: {
                                            OverlayState overlay = output.overlay;
                                            overlay.hasMessage = true;
                                            overlay.message = ScanConfig.Prompts.stabilityPrompt;
                                            break;
                                        }
                                        case 25: {
                                            AppConfig.Holder holder = FingerCaptureSession.this.captureSlots;
                                            Pipeline.Stage activeStage = holder.owner.activeStage;
                                            // The notification is posted to the UI thread only
                                            // when a stage other than this detection task is
                                            // active.
                                            if (activeStage != null && this != activeStage) {
                                                ActivityHandler.getActivity().runOnUiThread(new NotifyRunnable(holder));
                                            }
                                            break;
                                        }
                                        case 28: {
                                            AppConfig.Holder holder = FingerCaptureSession.this.captureSlots;
                                            Pipeline.Stage activeStage = holder.owner.activeStage;
                                            if (activeStage != null && this != activeStage) {
                                                ActivityHandler.getActivity().runOnUiThread(new RefreshRunnable(holder));
                                            }
                                            break;
                                        }
                                        case 8: {
                                            OverlayState overlay = output.overlay;
                                            overlay.hasMessage = true;
                                            overlay.message = ScanConfig.Prompts.positionPrompt;
                                            break;
                                        }
                                        case 9: {
                                            OverlayState overlay = output.overlay;
                                            overlay.hasMessage = true;
                                            overlay.message = ScanConfig.Prompts.distancePrompt;
                                            break;
                                        }
                                        case 10: {
                                            OverlayState overlay = output.overlay;
                                            overlay.hasMessage = true;
                                            overlay.message = ScanConfig.Prompts.anglePrompt;
                                            break;
                                        }
                                        case 11: {
                                            OverlayState overlay = output.overlay;
                                            overlay.hasMessage = true;
                                            overlay.message = ScanConfig.Prompts.lightingPrompt;
                                            break;
                                        }
                                        default: {
                                            OverlayState overlay = output.overlay;
                                            overlay.hasMessage = true;
                                            overlay.message = ClassRegistry.StringTable.get(665175919);
                                            break;
                                        }
                                    }
                                    break;
                            }
                            output.overlay.motion = 0;
                            break;
                        }
                    }
                    // Once enough outcomes are collected, show a prompt when too many of them point at a problem
                    FingerCaptureSession session = FingerCaptureSession.this;
                    String issuePrompt;
                    // Counts run over the whole window under queueLock. Nothing is reported until
                    // historySize outcomes have been collected.
                    synchronized (session.queueLock) {
                        if (session.cachedItems.size() < session.historySize) {
                            issuePrompt = null;
                        } else {
                            int overExposed = 0;
                            int backgroundChanging = 0;
                            int backgroundIssue = 0;
                            int fingerMoving = 0;
                            int fingerNotDetected = 0;
                            for (DetectOutcome recent : session.cachedItems) {
                                switch (recent) {
                                    case FingerMoving:
                                        fingerMoving++;
                                        continue;
                                    case BackgroundChanging:
                                        backgroundChanging++;
                                        continue;
                                    case FingerNotDetected:
                                        fingerNotDetected++;
                                        continue;
                                    case BackgroundIssue:
                                        backgroundIssue++;
                                        continue;
                                    case OverExposed:
                                        overExposed++;
                                        continue;
                                    default:
                                        continue;
                                }
                            }
                            if (overExposed >= session.overExposureThreshold) {
                                // This overwrites a shared prompt. Every later background prompt,
                                // including the one shown for BgNotQualified, then uses the
                                // over-exposure text until it is assigned again.
                                ScanConfig.Prompts.background = ScanConfig.Prompts.overExposed;
                            }
                            // Background changes and issues, finger motion and missed fingers are
                            // combined by Pipeline.Stats.total and compared with issueThreshold.
                            // Over-exposure counts only toward its own threshold.
                            if (Pipeline.Stats.total(backgroundChanging, backgroundIssue, fingerMoving, fingerNotDetected)
                                    >= session.issueThreshold) {
                                issuePrompt = ScanConfig.Prompts.background;
                            } else {
                                issuePrompt = null;
                            }
                            // Trimming stops at historySize - 1 entries, so the next recorded
                            // outcome refills the window and the check runs again on every later
                            // frame. With historySize 10, 9 outcomes remain and the next frame's
                            // outcome triggers the next count.
                            while (session.cachedItems.size() >= session.historySize) {
                                session.cachedItems.remove(0);
                            }
                        }
                    }
                    if (issuePrompt != null) {
                        OverlayState overlay = output.overlay;
                        overlay.hasMessage = true;
                        overlay.message = issuePrompt;
                    }
                    // A pending prompt is shown once and then cleared. Because it is written last,
                    // it replaces any issue or outcome message of this frame.
                    synchronized (FingerCaptureSession.this.errorLock) {
                        FingerCaptureSession owner = FingerCaptureSession.this;
                        String prompt = owner.pendingPrompt;
                        if (prompt != null) {
                            OverlayState overlay = output.overlay;
                            overlay.hasMessage = true;
                            overlay.message = prompt;
                            owner.pendingPrompt = null;
                        }
                    }
                }
                processed = true;
            } else {
                processed = false;
            }
            // Read as (phase is neither Init nor Background) or outcome is BgQualified. Until the
            // background is accepted, the frame is always red.
            if (phase != DetectPhase.Init && phase != DetectPhase.Background || outcome == DetectOutcome.BgQualified) {
                if (outcome == DetectOutcome.BackgroundChanged) {
                    OverlayState overlay = output.overlay;
                    overlay.colorsSet = true;
                    // Color ints are ARGB. -65536 is 0xFFFF0000 (opaque red), -4145152 is
                    // 0xFFC0C000, -3618616 is 0xFFC8C8C8 and -16777216 is 0xFF000000 (opaque
                    // black).
                    overlay.frameColor = -65536;
                } else if (phase == DetectPhase.FingerExit && outcome != DetectOutcome.FingerLeftView) {
                    OverlayState overlay = output.overlay;
                    overlay.colorsSet = true;
                    overlay.frameColor = -4145152;
                    overlay.guideColor = -3618616;
                } else {
                    OverlayState overlay = output.overlay;
                    overlay.colorsSet = true;
                    overlay.frameColor = -16777216;
                }
            } else {
                OverlayState overlay = output.overlay;
                overlay.colorsSet = true;
                overlay.frameColor = -65536;
                overlay.guideColor = -3618616;
            }
            if (phase == DetectPhase.FingerMotion || phase == DetectPhase.FingerFgRate) {
                OverlayState overlay = output.overlay;
                if (phase == DetectPhase.FingerFgRate
                        && (outcome == DetectOutcome.FingerNotInPosition || outcome == DetectOutcome.FingerTooSmall
                        || outcome == DetectOutcome.FingerTooLarge)) {
                    overlay.colorsSet = true;
                    // -16744193 is 0xFF0080FF. A FingerFgRate frame with FingerDetected leaves
                    // guideColor untouched.
                    overlay.guideColor = -16744193;
                } else if (phase != DetectPhase.FingerFgRate || outcome != DetectOutcome.FingerDetected) {
                    overlay.colorsSet = true;
                    overlay.guideColor = -3618616;
                }
            }
            if (step != null) {
                OverlayState overlay = output.overlay;
                if (overlay.angleValid) {
                    FingerPosition finger = step.currentFinger;
                    if (finger == FingerPosition.LT || finger == FingerPosition.RT) {
                        // Thumbs snap to the nearer edge of the range 330..30 degrees
                        int angle = overlay.angle;
                        // Angles inside 330..360 or 0..30 are kept. Otherwise the nearer edge
                        // wins. 200 is 130 from 330 and 170 from 30, so it becomes 330. 100 is 230
                        // from 330 and 70 from 30, so it becomes 30.
                        if ((angle < 330 || angle > 360) && (angle > 30 || angle < 0)) {
                            int distanceTo330 = Math.abs(angle - 330);
                            angle -= 30;
                            if (distanceTo330 < Math.abs(angle)) {
                                angle = 330;
                            } else {
                                angle = 30;
                            }
                        }
                        output.overlay.angle = angle;
                    }
                }
            }
            DetectResult result = output.result;
            if (outcome == DetectOutcome.FingerDetected && step != null) {
                step.onFingerDetected();
            } else if (result != null && result.score < 10 && step != null) {
                step.onWeakDetection();
            }
            String tag = ClassRegistry.StringTable.get(1431233566);
            String method = ClassRegistry.StringTable.get(116856344);
            AppConfig.LogCategory.LogLevel level = AppConfig.LogCategory.LogLevel.ApiDebug;
            AppConfig.LogCategory.log(tag, method, level,
                    new StringBuilder(ClassRegistry.StringTable.get(1444220916)).append(processed)
                            .append(ClassRegistry.StringTable.get(402121159)).append(shouldDetect)
                            .append(ClassRegistry.StringTable.get(1837575870))
                            .append(step == null ? (Object) ClassRegistry.StringTable.get(1933781431)
                                    : (Object) Boolean.valueOf(step.status == StepStatus.Capturing)).toString());
            AppConfig.LogCategory.log(ClassRegistry.StringTable.get(1421718207), ClassRegistry.StringTable.get(687336629), level,
                    ClassRegistry.StringTable.get(523451568));
        }

        @Override
        public final void onStop() {}

        @Override
        public final StageData.Output execute(StageInput stageInput) {
            // Only a null input yields null. Every other path returns an output, even after an
            // exception in process.
            if (stageInput == null) {
                return null;
            }
            DetectOutput output = new DetectOutput();
            output.overlay = new OverlayState();
            DetectResult result = new DetectResult();
            // The -1, -2 and null values mark fields the native detection has not filled.
            result.angle = 0;
            result.motion = -1;
            result.quality = -1;
            result.score = -1;
            result.scale = -1.0F;
            result.status = -2;
            result.region = null;
            result.bounds = new int[4];
            result.centers = new int[4];
            result.index = -1;
            output.result = result;
            DetectInput input = (DetectInput) stageInput;
            try {
                process(input, output);
                return output;
            } catch (Exception e) {
                AppConfig.LogCategory.LogLevel errorLevel = AppConfig.LogCategory.LogLevel.Error;
                StringBuilder builder = new StringBuilder(ClassRegistry.StringTable.get(423094550));
                String message = Exceptions.Text.describe(e, ClassRegistry.StringTable.get(1481285074), builder);
                AppConfig.LogCategory.log(ClassRegistry.StringTable.get(1649634962), ClassRegistry.StringTable.get(1905728336),
                        errorLevel, message);
                return output;
            }
        }

        public final class DetectOutput extends StageData.Output {
            public OverlayState overlay;
            public DetectResult result;
        }

        public final class DetectInput extends StageInput {
            public FrameData frame;
        }
    }
}
