/*
 * Saves each finger image of one capture step on a worker thread and records the results. For each
 * scan state, ProcessingThread saves an image and a quality result from a native page handle,
 * copies that result into the state, and appends a CaptureRequest2 to callback2 that pairs the
 * state with its session. While it runs, it can post a Callback to the UI thread, but only when
 * the session still owns the active capture slot. Three locks guard the shared data: the slots
 * lock for that notification, each state's lock for the copied values, and completedLock for the
 * output list. A finally block frees the page handles and calls runWorker.
 */
package com.telvenor.aaprintscanner;

import static com.telvenor.aaprintscanner.CaptureController.AppLog.Level.ApiDebug;
import static com.telvenor.aaprintscanner.CaptureController.AppLog.Level.Debug;
import static com.telvenor.aaprintscanner.CaptureController.AppLog.Level.Error;

import com.telvenor.aaprintscanner.CaptureController.AppLog;
import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import strings.StringTable;

/**
 * ProcessingThread is a non-static inner class, so each thread must be created from a
 * FingerCaptureSession. It reads members such as captureSlots, detectWorker1, settings and
 * completedLock through that enclosing instance.
 */
public final class FingerCaptureSession {
    public final Rect4 detectWorker;
    public CaptureSessionHolder inputQueue;
    public final ScanResultTask frameProcessor;
    public final WorkerThread outputQueue;
    public final ArrayResultTask frameSource;
    public final SessionCheckTask nativeLib;
    public Selection[] detectWorker2;
    public final ScanCallback callbackHandler;
    public final ResultApplyTask qualityTask;
    public final ThreadGroup callbacks;
    /**
     * ProcessingThread appends one CaptureRequest2 per handled state to this list, always while
     * holding completedLock. Any reader of the list should take the same lock.
     */
    public final ArrayList<CaptureRequest2> callback2;
    public final ObjectHolder completed;
    public final ArrayBlockingQueue<Object> captureStartMs;
    /**
     * Handles one capture step. For each ScanState2 of the step it saves the image and quality
     * result through detectWorker1 and copies the result into the state. It then frees the native
     * handle of every page and calls runWorker, also when a state throws.
     */
    public final class ProcessingThread extends Thread {
        /**
         * Stays -1 until run picks a page. From then on it selects the page in lock whose handle
         * and result are read for every save and log in the loop.
         */
        public int owner = -1;
        public final ScanPage[] lock;
        /**
         * If this is zero or negative, run returns before the try block. In that case no handle is
         * freed and runWorker is not called.
         */
        public final int devicePrefs;
        public final CaptureStep job;
        public final CaptureSession state;

        @Override
        public final void run() {
            AppLog.log(StringTable.get(953299814), StringTable.get(1113210257), ApiDebug, StringTable.get(1729904791) + getId());
            // Both early returns happen before the try, so the finally cleanup is skipped for
            // them.
            if (devicePrefs <= 0) {
                return;
            }
            // A null array is logged and then rejected by the next check, together with an empty
            // array or a null first state.
            ScanState2[] states = job.getStates();
            if (states == null) {
                AppLog.log(StringTable.get(996171489), StringTable.get(218075350), ApiDebug, StringTable.get(1345660888));
            }
            if (states == null || states.length < 1 || states[0] == null) {
                return;
            }

            // Throws NullPointerException when nativeLib is null, before the static page lookup
            // runs.
            nativeLib.getClass();
            // Every later lock[owner] access depends on this index, so the same page handle feeds
            // the saves for all states of the step.
            owner = SessionCheckTask.findPageIndex(lock);
            AppLog.log(StringTable.get(358706504), StringTable.get(1554482416), ApiDebug, StringTable.get(2020632957) + owner);

            int loop_ctr = MAX_BATCH_SIZE;
            int length = states.length;
            // The finally block frees the page handles and calls runWorker even when a state throws.
            try {
            for (int i7 = 0; i7 < length; i7++) {
                ScanState2 state_inner = states[i7];
                AppLog.log(StringTable.get(1733518099), StringTable.get(1791670728), ApiDebug, StringTable.get(5132077));
                // The slot notification runs inside the slots lock. It only fires when the active
                // slot is live and this session is the current one. A stale session from an
                // earlier capture therefore never reaches the UI.
                CaptureController.CaptureSlots captureSlots = FingerCaptureSession.this.captureSlots;
                CaptureSession captureSession = this.state;
                captureSlots.getClass();
                if (captureSession != null && state_inner != null) {
                    synchronized (captureSlots.lock) {
                        if (captureSlots.isActive(captureSlots.activeIndex.get()) && captureSession == captureSlots.currentSession()) {
                            ScanState2[] captureStepArr = captureSession.repeat;
                            // Search for the position in the session's repeat list whose finger
                            // matches this state. The value stays -1 when no entry matches.
                            // Example: repeat owners LT, LI, LM and state owner LI give i8 = 1.
                            int i8 = -1;
                            if (captureStepArr != null) {
                                int i10 = 0;
                                while (true) {
                                    ScanState2[] captureStepArr2 = captureSession.repeat;
                                    if (i10 >= captureStepArr2.length) {
                                        break;
                                    }
                                    if (state_inner.owner == captureStepArr2[i10].owner) {
                                        i8 = i10;
                                        break;
                                    }
                                    i10++;
                                }
                            }
                            // canUpdate is checked again after re-entering the same lock, which
                            // Java allows because monitors are reentrant. The Callback carries the
                            // slot index, and it is posted only when the controller has both an
                            // activity and slots.
                            if (captureSlots.canUpdate(i8)) {
                                Object obj = captureSlots.lock;
                                synchronized (obj) {
                                    boolean canUpdate = captureSlots.canUpdate(i8);
                                    if (canUpdate) {
                                        CaptureController captureController = captureSlots.outer;
                                        if (captureController.activity != null && captureController.slots != null) {
                                            ActivityHandler.getActivity().runOnUiThread(new Callback(captureController, this, i8));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                boolean enabled = AppConfig.CaptureOptions.enabled;
                QualityResult qualityResult = null;

                // The quality branch is taken only when the state's phase is Quality and the
                // quality check is not switched off. Every other state goes to the plain save
                // branch, which also records full and crop paths.
                if (state_inner.phase == DetectMode.Quality && !AppConfig.CaptureOptions.skipQualityCheck) {
                    ArrayList fingers = new ArrayList();
                    ArrayList<QualityResult> qualityResults = new ArrayList<>();
                    AppLog.log(StringTable.get(793396955), StringTable.get(1465164447), ApiDebug, StringTable.get(1860700928) + captureSession.path + StringTable.get(115889051) + owner + StringTable.get(561494867) + lock[owner].result.captureMode + StringTable.get(792060038) + state_inner.owner.toString() + StringTable.get(563325406) + lock[owner].result.quality + StringTable.get(2051575634) + lock[owner].result.centerX + StringTable.get(1936583904) + lock[owner].result.centerY + StringTable.get(1930738221) + lock[owner].result.area);
                    // When allStates is null the whole branch is skipped. qualityResult then stays
                    // null and the state is only marked Completed further down.
                    if (job.allStates != null) {
                        // Collects the fingers of the other states in the step, not this state's
                        // own finger. They are saved later from the same page so they can be
                        // compared against this finger.
                        for (ScanState2 state2 : job.allStates) {
                            if (state2 != null && state2.owner != state_inner.owner) {
                                fingers.add(state2.owner);
                            }
                        }
                        FingerId fingerId = state_inner.owner;
                        String ocrPath = ocrPath(fingerId);
                        String rawPath = rawPath(fingerId);
                        String imagePath1 = imagePath(fingerId);
                        String thumbnailPath1 = thumbnailPath(fingerId);
                        // prepare is called for a finger before each save of that finger. The
                        // other-finger loop below repeats the call for each finger it saves.
                        AppConfig.prepare(fingerId);
                        try {
                            AppLog.log(StringTable.get(793396955), StringTable.get(1465164447), ApiDebug, StringTable.get(30988074) + fingerId.name() + StringTable.get(377623941) + ocrPath + StringTable.get(1040452189));
                            ImageFormat[] supportedFormats = supportedFormats();
                            for (int i11 = 0; i11 < supportedFormats.length; i11++) {
                                AppLog.log(StringTable.get(793396955), StringTable.get(1465164447), ApiDebug, StringTable.get(451835570) + i11 + StringTable.get(1471051049) + supportedFormats[i11]);
                            }
                            AppLog.log(StringTable.get(793396955), StringTable.get(1465164447), ApiDebug, StringTable.get(1711113502) + fingerId.name() + StringTable.get(993703198) + lock[owner].result.quality + StringTable.get(1040452189));
                            // Save mode 0 is passed here. Width, height and dpi come from the
                            // session this thread was built with, not from the page. An exception
                            // is logged and leaves qualityResult null.
                            qualityResult = detectWorker1.saveQcImage(lock[owner].handle, fingerId.code(), state.width, state.height, state.dpi, supportedFormats, ocrPath, 0);
                            AppLog.log(StringTable.get(793396955), StringTable.get(1465164447), ApiDebug, StringTable.get(900413830) + fingerId + StringTable.get(1437145499) + (qualityResult == null ? StringTable.get(991480048) : qualityResult.quality) + StringTable.get(1731936682) + (qualityResult == null ? StringTable.get(991480048) : qualityResult.flagged));
                        } catch (Exception e) {
                            AppLog.log(StringTable.get(793396955), StringTable.get(1465164447), Error, LogText.CallbackUtils.appendExceptionDetails(e, StringTable.get(1397730916), new StringBuilder(StringTable.get(1933758576))));
                        }
                        if (qualityResult != null) {
                            AppLog.log(StringTable.get(793396955), StringTable.get(1465164447), Debug, StringTable.get(1878024374) + fingerId.toString() + StringTable.get(667849627));
                            // Each result path field takes the path from the helper listed beside
                            // it: imagePath from ocrPath, thumbnailPath from rawPath, ocrPath from
                            // imagePath, rawPath from thumbnailPath. The copy into the state later
                            // keeps the same order.
                            qualityResult.imagePath = ocrPath;
                            qualityResult.thumbnailPath = rawPath;
                            qualityResult.ocrPath = imagePath1;
                            qualityResult.rawPath = thumbnailPath1;
                            // The threshold check runs only when the page is finished. A finger
                            // outside the ten cases gets 0, so only a negative quality would flag
                            // it. Example: with a thumb threshold of 40, a left thumb of quality
                            // 35 is flagged and one of quality 40 is not.
                            if (lock[owner].finished) {
                                // minimum quality for this finger
                                int threshold;
                                switch (fingerId) {
                                    case LT: case RT:
                                        threshold = AppConfig.QualityThresholds.thumb;
                                        break;
                                    case LI: case RI:
                                        threshold = AppConfig.QualityThresholds.index;
                                        break;
                                    case LM: case RM:
                                        threshold = AppConfig.QualityThresholds.middle;
                                        break;
                                    case LR: case RR:
                                        threshold = AppConfig.QualityThresholds.ring;
                                        break;
                                    case LL: case RL:
                                        threshold = AppConfig.QualityThresholds.little;
                                        break;
                                    default:
                                        threshold = 0;
                                        break;
                                }
                                if (qualityResult.quality < threshold) {
                                    qualityResult.flagged = true;
                                }
                            }
                            qualityResult.finger = fingerId;
                            qualityResults.add(qualityResult);
                            // Each other finger is saved from this state's page handle in AIF
                            // format only. Failures are swallowed, and only results that are not
                            // null join the list used for verification.
                            for (int i = 0; i < fingers.size(); i++) {
                                QualityResult otherQualityResult = null;
                                FingerId otherFingerId = (FingerId) fingers.get(i);
                                String otherOcrPath = ocrPath(otherFingerId);
                                AppConfig.prepare(otherFingerId);
                                try {
                                    otherQualityResult = detectWorker1.saveQcImage(lock[owner].handle, otherFingerId.code(), state.width, state.height, state.dpi, new ImageFormat[]{ImageFormat.AIF}, otherOcrPath, 0);
                                    AppLog.log(StringTable.get(793396955), StringTable.get(1465164447), ApiDebug, StringTable.get(900413830) + otherFingerId + StringTable.get(396960527) + (otherQualityResult == null ? StringTable.get(991480048) : otherQualityResult.quality));
                                } catch (Exception e2) { }
                                if (otherQualityResult != null) {
                                    AppLog.log(StringTable.get(793396955), StringTable.get(1465164447), Error, StringTable.get(1162033349) + otherFingerId + StringTable.get(390152277) + otherOcrPath + StringTable.get(572676283));
                                    otherQualityResult.imagePath = otherOcrPath;
                                    otherQualityResult.finger = otherFingerId;
                                    qualityResults.add(otherQualityResult);
                                } else {
                                    AppLog.log(StringTable.get(793396955), StringTable.get(1465164447), Error, StringTable.get(1162033349) + otherFingerId + StringTable.get(1860175791));
                                }
                            }
                            // Verification needs at least one other finger's result. Example: when
                            // handling LI in a step of LI, LM and LR, the list holds three entries
                            // if both other saves succeed. It holds one if both fail, and then
                            // verify stays unset.
                            if (qualityResults.size() > 1) {
                                qualityResult.verify = detectWorker1.extSeqCheckVerify(qualityResults);
                                AppLog.log(StringTable.get(793396955), StringTable.get(1465164447), ApiDebug, StringTable.get(531408472) + qualityResult.verify);
                            }
                            AppLog.log(StringTable.get(793396955), StringTable.get(1465164447), ApiDebug, StringTable.get(2122201786) + qualityResult.quality);
                        } else {
                            AppLog.log(StringTable.get(793396955), StringTable.get(1465164447), Error, StringTable.get(849826309));
                        }
                    }
                } else {
                    AppLog.log(StringTable.get(948704146), StringTable.get(1040008773), ApiDebug, StringTable.get(443522172) + captureSession.path + StringTable.get(1866228798) + owner + StringTable.get(697878842) + lock[owner].result.captureMode + StringTable.get(648965273) + state_inner.owner.toString() + StringTable.get(1169317461) + lock[owner].result.quality + StringTable.get(58955437) + lock[owner].result.centerX + StringTable.get(1116591659) + lock[owner].result.centerY + StringTable.get(1269403779) + lock[owner].result.area + StringTable.get(1488195803) + lock[owner].result.scale);
                    FingerId fingerId = state_inner.owner;
                    String ocrPath = ocrPath(fingerId);
                    String rawPath = rawPath(fingerId);
                    String imagePath1 = imagePath(fingerId);
                    String thumbnailPath1 = thumbnailPath(fingerId);
                    // The full and crop paths are built in the session directory returned by
                    // ensureDirectory, from the finger's file prefix and a fixed suffix. The
                    // quality branch does not set them.
                    String imagePath2 = new File(settings.ensureDirectory(captureSession), fingerId.filePrefix() + StringTable.get(4314569)).getAbsolutePath();
                    String str3 = new File(settings.ensureDirectory(captureSession), fingerId.filePrefix() + StringTable.get(1877310059)).getAbsolutePath();
                    AppConfig.prepare(fingerId);
                    try {
                        AppLog.log(StringTable.get(948704146), StringTable.get(1040008773), ApiDebug, StringTable.get(649159208) + fingerId.name() + StringTable.get(164175531) + ocrPath + StringTable.get(840288013));
                        ImageFormat[] supportedFormats = supportedFormats();
                        for (int i12 = 0; i12 < supportedFormats.length; i12++) {
                            AppLog.log(StringTable.get(948704146), StringTable.get(1040008773), ApiDebug, StringTable.get(1213737185) + i12 + StringTable.get(1785540737) + supportedFormats[i12]);
                        }
                        AppLog.log(StringTable.get(948704146), StringTable.get(1040008773), ApiDebug, StringTable.get(2056435917) + fingerId.name() + StringTable.get(719068036) + lock[owner].result.quality + StringTable.get(840288013));
                        ScanState2[] captureStepArr3 = captureSession.repeat;
                        // isLast compares identities, so it is true only for the exact object at
                        // the end of the session's repeat list.
                        boolean isLast = captureStepArr3 != null && state_inner == captureStepArr3[captureStepArr3.length - 1];
                        // With multi-capture off the mode is 0. With it on, the last state gets 2,
                        // a ready state that is not last gets 5, and any other state gets 1.
                        // Example: repeat A, B, C with B ready gives A=1, B=5, C=2, even if C is
                        // ready.
                        int saveMode = AppConfig.CaptureOptions.multiCaptureMode ? (isLast ? 2 : (state_inner.ready ? 5 : 1)) : 0;
                        qualityResult = detectWorker1.saveQcImage(lock[owner].handle, fingerId.code(), state.width, state.height, state.dpi, supportedFormats, ocrPath, saveMode);
                        // If saveQcImage returns null, this line throws. The catch below logs it,
                        // and qualityResult stays null.
                        qualityResult.scale = lock[owner].result.scale;
                        AppLog.log(StringTable.get(948704146), StringTable.get(1040008773), ApiDebug, StringTable.get(620716989) + qualityResult.width);
                    } catch (Exception e) {
                        AppLog.log(StringTable.get(948704146), StringTable.get(1040008773), Error, LogText.CallbackUtils.appendExceptionDetails(e, StringTable.get(2137677322), new StringBuilder(StringTable.get(985944872))));
                    }

                    if (qualityResult == null) {
                        AppLog.log(StringTable.get(948704146), StringTable.get(1040008773), Error, StringTable.get(438099932));
                    } else {
                        AppLog.log(StringTable.get(948704146), StringTable.get(1040008773), Debug, StringTable.get(348114969) + fingerId.toString() + StringTable.get(954751482));
                        qualityResult.imagePath = ocrPath;
                        qualityResult.thumbnailPath = rawPath;
                        qualityResult.ocrPath = imagePath1;
                        qualityResult.rawPath = thumbnailPath1;
                        qualityResult.fullPath = imagePath2;
                        qualityResult.cropPath = str3;

                        if (lock[owner].finished) {
                            // minimum quality for this finger
                            int threshold;
                            switch (fingerId) {
                                case LT: case RT:
                                    threshold = AppConfig.QualityThresholds.thumb;
                                    break;
                                case LI: case RI:
                                    threshold = AppConfig.QualityThresholds.index;
                                    break;
                                case LM: case RM:
                                    threshold = AppConfig.QualityThresholds.middle;
                                    break;
                                case LR: case RR:
                                    threshold = AppConfig.QualityThresholds.ring;
                                    break;
                                case LL: case RL:
                                    threshold = AppConfig.QualityThresholds.little;
                                    break;
                                default:
                                    threshold = 0;
                                    break;
                            }
                            if (qualityResult.quality < threshold) {
                                qualityResult.flagged = true;
                            }
                        }
                    }
                }

                // A state with no result is still marked Completed. Its values and paths keep
                // whatever they held before.
                if (qualityResult == null) {
                    AppLog.log(StringTable.get(648883194), StringTable.get(2078195151), ApiDebug, StringTable.get(236348581));
                    synchronized (state_inner.lock) {
                        state_inner.status = ScanStatus.Completed;
                    }
                } else {
                    AppLog.log(StringTable.get(1369668090), StringTable.get(1308466751), ApiDebug, StringTable.get(1619800635) + qualityResult.imagePath + StringTable.get(1186535956) + qualityResult.thumbnailPath + StringTable.get(1634535088) + qualityResult.quality + StringTable.get(1144274983) + qualityResult.width + StringTable.get(982086510) + qualityResult.verify + StringTable.get(273334676) + qualityResult.scale);
                    // All values are written under the state's lock in one block. Status and
                    // numbers are set first for every result. The paths and scale are copied only
                    // for the verify outcomes handled below.
                    synchronized (state_inner.lock) {
                        state_inner.status = ScanStatus.Completed;
                        state_inner.errorCode = qualityResult.width;
                        state_inner.width = qualityResult.quality;
                        state_inner.height = qualityResult.height;
                        state_inner.enabled = qualityResult.flagged;
                        state_inner.top = qualityResult.bottom;
                        state_inner.bottom = qualityResult.bottomEdge;
                        state_inner.right = qualityResult.right;
                        VerifyResult dwError = qualityResult.verify;
                        if (dwError != null) {
                            // Yes, Null, LowQuality and a missing verify value all copy the paths
                            // and scale. No sets VerifyError and leaves the paths unset. Any other
                            // value changes nothing beyond the numbers above.
                            switch (dwError) {
                                case Yes:
                                case Null:
                                    state_inner.imagePath = qualityResult.imagePath;
                                    state_inner.path = qualityResult.thumbnailPath;
                                    state_inner.mode = qualityResult.ocrPath;
                                    state_inner.source = qualityResult.rawPath;
                                    state_inner.target = qualityResult.fullPath;
                                    state_inner.label = qualityResult.cropPath;
                                    state_inner.scale = qualityResult.scale;
                                    break;
                                case No:
                                    state_inner.verifyStatus = CaptureStatus.VerifyError;
                                    break;
                                case LowQuality: {
                                    boolean lowQualityEnabled = AppConfig.CaptureOptions.enabled;
                                    state_inner.imagePath = qualityResult.imagePath;
                                    state_inner.path = qualityResult.thumbnailPath;
                                    state_inner.mode = qualityResult.ocrPath;
                                    state_inner.source = qualityResult.rawPath;
                                    state_inner.target = qualityResult.fullPath;
                                    state_inner.label = qualityResult.cropPath;
                                    state_inner.scale = qualityResult.scale;
                                    break;
                                }
                                default:
                                    break;
                            }
                        } else {
                            state_inner.imagePath = qualityResult.imagePath;
                            state_inner.path = qualityResult.thumbnailPath;
                            state_inner.mode = qualityResult.ocrPath;
                            state_inner.source = qualityResult.rawPath;
                            state_inner.target = qualityResult.fullPath;
                            state_inner.label = qualityResult.cropPath;
                            state_inner.scale = qualityResult.scale;
                        }
                    }
                }

                // For a state marked ready, checkReady is asked about the state. Its answer is
                // only logged here and does not change what is queued.
                if (state_inner.ready) {
                    boolean checkReady = state.checkReady(state_inner);
                    AppLog.log(StringTable.get(1109914695), StringTable.get(316619129), ApiDebug, StringTable.get(643152005) + (qualityResult == null ? StringTable.get(991480048) : qualityResult.imagePath) + StringTable.get(232976423) + (qualityResult == null ? StringTable.get(991480048) : qualityResult.thumbnailPath) + StringTable.get(1010619318) + (qualityResult == null ? StringTable.get(991480048) : qualityResult.quality) + StringTable.get(1105033514) + (qualityResult == null ? StringTable.get(991480048) : qualityResult.width) + StringTable.get(1300569506) + checkReady);
                }

                // Every state produces one request, whether its save worked or not. The request
                // pairs this thread's session with the state and is appended under completedLock.
                synchronized (completedLock) {
                    AppLog.log(StringTable.get(1762201148), StringTable.get(1661664743), ApiDebug, StringTable.get(1060812630));
                    CaptureRequest2 captureRequest2 = new CaptureRequest2();
                    captureRequest2.frame = state;
                    captureRequest2.detection = state_inner;
                    callback2.add(captureRequest2);
                    AppLog.log(StringTable.get(625641885), StringTable.get(1281953504), ApiDebug, StringTable.get(1037784943));
                }
            }
            } finally {

            AppLog.log(StringTable.get(1290879874), StringTable.get(1414397523), ApiDebug, StringTable.get(1145438050));
            ScanPage[] captureArr = lock;
            AppLog.log(StringTable.get(163706248), StringTable.get(1299912489), ApiDebug, StringTable.get(836670393) + devicePrefs);
            // Each page in lock is visited, not only the owner page. Handles that are not null are
            // freed and cleared, so no handle is freed twice through this array. Null pages are
            // logged as errors.
            for (int i15 = 0; i15 < captureArr.length; i15++) {
                if (captureArr[i15] == null) {
                    AppLog.log(StringTable.get(163706248), StringTable.get(1299912489), Error, MessageText.MessageBuilder.format(i15, StringTable.get(422984871), StringTable.get(1347012151)));
                } else {
                    AppLog.log(StringTable.get(163706248), StringTable.get(1299912489), ApiDebug, LogText.CallbackUtils.buildString(i15, StringTable.get(68601330), StringTable.get(1198329774)).append(captureArr[i15].handle).toString());
                    detectWorker1.freeIrHandle(captureArr[i15].handle);
                    captureArr[i15].handle = null;
                }
            }

            AppLog.log(StringTable.get(163706248), StringTable.get(1299912489), ApiDebug, StringTable.get(1642694142));
            AppLog.log(StringTable.get(1665426719), StringTable.get(930308267), ApiDebug, StringTable.get(1685134505));
            // runWorker is called last, after all handles are released, even when a state threw.
            runWorker();
            }

            // This log is reached only when the loop ends normally, because an exception leaves
            // run through the finally block.
            AppLog.log(StringTable.get(1153995400), StringTable.get(1029980679), ApiDebug, StringTable.get(1134375469) + getId());
        }

        /**
         * The page array, step and session are stored as given. Changes that other code makes to
         * the array or its pages are seen by run.
         */
        public ProcessingThread(final ScanPage[] lock, final int devicePrefs, final CaptureStep job, final CaptureSession state) {
            this.lock = lock;
            this.devicePrefs = devicePrefs;
            this.job = job;
            this.state = state;
        }
    }
}
