package com.telvenor.aaprintscanner;

import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;

import com.telvenor.aaprintscanner.CaptureManager.AppLog;
import com.telvenor.aaprintscanner.CaptureManager.CaptureSlots;
import strings.StringTable;

public final class FingerCaptureSession {

    public CaptureSlots captureSlots;

    public final Object detectLock;

    public final Object sharpnessLock;

    public final ArrayList<CaptureSession> pendingFrames;

    public final Object completedLock;

    public final ArrayList<Thread> firstThreads;

    public final ArrayList<Thread> activeThreads;

    public final Object threadLock;

    public Selection[] buffers;

    public final CaptureSessionHolder frameSource;

    public final FpNativeLib nativeLib;

    public final DetectWorker detectWorker;

    public final ArrayBlockingQueue<Object> imageQueue;

    public final WorkerThread backEvents;

    public final ObjectHolder inputHandler;

    public final QualityWorker qualityWorker;

    public final ArrayBlockingQueue<Object> outputQueue;

    public final WorkerThread frameProcessor;

    public final void advanceSequence() {
        AppLog.log(StringTable.get(978373972), StringTable.get(2103366928), AppLog.LogLevel.ApiDebug, StringTable.get(202223406));
        logCaptureState(StringTable.get(2093834581));

        boolean hasNext = false;

        synchronized (frameSource.lock) {
            CaptureSession session = frameSource.session;
            if (session == null) {
                // no session to advance
            } else {
                // stepIdx is read before any change so the end-time loop below stamps the step
                // being left, not the one entered.
                int stepIdx = session.stepIndex;
                CaptureStep[] steps = session.steps;
                int totalSteps = steps == null ? 0 : steps.length;

                // A negative index means no step has started yet, so the first call moves to step
                // 0. This happens even when steps is null or empty.
                if (stepIdx < 0) {
                    session.setStepIndex(0);
                    hasNext = true;
                } else if (stepIdx >= totalSteps - 1) {
                    hasNext = false;
                } else {
                    session.setStepIndex(stepIdx + 1);
                    hasNext = true;
                }

                // stamp the end time of every finger of the step just left
                steps = frameSource.session.steps;
                // When the index was negative, no step was left, so nothing is stamped.
                if (stepIdx >= 0 && stepIdx < (steps == null ? 0 : steps.length)) {
                    CaptureStep step = (steps != null && stepIdx >= 0 && stepIdx < steps.length ? steps[stepIdx] : null);
                    if (step != null) {
                        ScanState2[] states = step.scanStates();
                        if (states != null && states.length > 0) {
                            for (ScanState2 ss : states) {
                                if (ss != null) {
                                    ScanState2 ours = frameSource.session.findState(ss.owner);
                                    // Each finger's own state is locked while its end time is
                                    // written, inside the holder lock.
                                    synchronized (ours.lock) {
                                        ours.endTime = System.currentTimeMillis();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Buffers belong to the step just left and are dropped on every advance, whether or not
        // one follows.
        buffers = null;

        if (hasNext) {
            CaptureStep currentPoint = frameSource.currentPoint();
            // The session-advanced callback fires here only when entering the first step (no
            // previous neighbour) or when there is no current point.
            if (currentPoint == null || currentPoint.neighbor(CaptureStep.Direction.Prev) == null) {
                this.captureSlots.onSessionAdvanced(this, false);
            }

            CaptureSession current = frameSource.session;
            if (current != null) {
                CaptureSlots slots = this.captureSlots;
                int newIdx = current.stepIndex;
                CaptureSession slotSession = slots.currentSession();
                if (slotSession != null && newIdx >= 0) {
                    CaptureStep[] slotSteps = slotSession.steps;
                    // The new index is copied into the slots only if the slots' session has that
                    // many steps. Otherwise the slots keep their old index and profile, and no
                    // step-change task is posted.
                    if (newIdx <= (slotSteps != null ? slotSteps.length : 0) - 1) {
                        slots.stepIndex.set(newIdx);
                        slots.currentProfile = slots.currentSession().currentStep().profile;
                        CaptureManager manager = slots.getOwner();
                        // UI tasks are posted only when both a view and a listener are set, and
                        // they run on the activity's UI thread.
                        if (manager.captureView != null && manager.captureListener != null) {
                            ActivityHandler.getActivity().runOnUiThread(new StepChangedTask(manager, this));
                        }
                    }
                }
            }
        } else {
            this.captureSlots.onSessionAdvanced(this, false);
            CaptureSlots slots = this.captureSlots;
            if (slots != null) {
                CaptureManager manager = slots.getOwner();
                if (manager.captureView != null && manager.captureListener != null) {
                    ActivityHandler.getActivity().runOnUiThread(new SessionEndedTask(manager, this, false));
                }
            }

            // The finished session is queued and the holder released under one lock, so anything
            // else holding completedLock sees both or neither.
            synchronized (completedLock) {
                pendingFrames.add(frameSource.session);
                frameSource.release();
            }
        }

        // Both queues are drained after every advance, on the last step as well as mid-sequence.
        drainDetectQueue();
        drainSharpnessQueue();

        AppLog.log(StringTable.get(1689583593), StringTable.get(22113240), AppLog.LogLevel.ApiDebug, StringTable.get(1575575577));
        logCaptureState(StringTable.get(1772790929));
    }

    public final void dumpThreadState() {
        String prefix = StringTable.get(1381897266);
        AppLog.log(StringTable.get(1807174879), StringTable.get(92069548), AppLog.LogLevel.ApiDebug, StringTable.get(579095279));

        // Both lists are read under threadLock so their sizes cannot change between the size check
        // and the loop.
        synchronized (threadLock) {
            if (firstThreads != null && firstThreads.size() > 0) {
                AppLog.log(StringTable.get(1585540330), StringTable.get(1429067473), AppLog.LogLevel.ApiDebug,
                        new StringBuilder(prefix).append(firstThreads.size()).toString());

                for (int ii = 0; ii < firstThreads.size(); ii++) {
                    Thread t = firstThreads.get(ii);
                    AppLog.log(StringTable.get(1538385384), StringTable.get(1235962982), AppLog.LogLevel.ApiDebug,
                            new StringBuilder(StringTable.get(1213941548))
                                    .append(ii)
                                    .append(StringTable.get(533689597))
                                    .append(t.getId())
                                    .toString());
                }
            } else {
                AppLog.log(StringTable.get(1070100390), StringTable.get(104399169), AppLog.LogLevel.ApiDebug, StringTable.get(2084247104));
            }

            if (activeThreads != null && activeThreads.size() > 0) {
                AppLog.log(StringTable.get(563545379), StringTable.get(584868153), AppLog.LogLevel.ApiDebug,
                        new StringBuilder(StringTable.get(228145828)).append(activeThreads.size()).toString());

                for (int ii = 0; ii < activeThreads.size(); ii++) {
                    Thread t = activeThreads.get(ii);
                    AppLog.log(StringTable.get(2111441416), StringTable.get(574494138), AppLog.LogLevel.ApiDebug,
                            new StringBuilder(StringTable.get(197465231))
                                    .append(ii)
                                    .append(StringTable.get(784892689))
                                    .append(t.getId())
                                    .toString());
                }
            } else {
                AppLog.log(StringTable.get(566310730), StringTable.get(1000381179), AppLog.LogLevel.ApiDebug, StringTable.get(451621979));
            }
        }

        AppLog.log(StringTable.get(1864591750), StringTable.get(1786575700), AppLog.LogLevel.ApiDebug, StringTable.get(14820224));
    }

    /**
     * logCaptureState
     *
     * Logs the finger of the current capture step for debugging.
     *
     */
    public final void logCaptureState(String context) {
        // This default is logged when there is no holder, session, current step or finger state.
        // Only the first finger of the step is named.
        String sessionState = StringTable.get(519612119);

        if (frameSource != null) {
            CaptureSession lastSession = frameSource.session;
            CaptureStep currentPt = null;
            if (lastSession != null) {
                currentPt = frameSource.currentPoint();
            }
            ScanState2[] states = null;
            if (currentPt != null) {
                states = currentPt.scanStates();
            }
            ScanState2 firstState = null;
            if (states != null && states.length > 0) {
                firstState = states[0];
            }

            if (firstState != null) {
                sessionState = firstState.owner.toString();
            } else {
                sessionState = StringTable.get(519612119);
            }
        }

        AppLog.log(StringTable.get(1137632965), StringTable.get(768922251), AppLog.LogLevel.ApiDebug,
                StringTable.get(1652175897) + context + StringTable.get(128822658) + sessionState);
    }

    public final void updateForState() {
        boolean isRunning = captureSlots.running.get();
        // The point is read without the holder lock. The start and stop branches re-read the
        // current step under the lock before acting.
        CaptureStep point = frameSource.currentPoint();

        if (point == null) {
            return;
        }
        StepState currentState = point.state;

        // Only three combinations act: running and Created, running and Paused, stopped and
        // Capturing. Every other pairing leaves the step as it is.
        if (isRunning && currentState == StepState.Created) {
            processPendingJobs();

        } else if (isRunning && currentState == StepState.Paused) {
            CaptureSessionHolder session = frameSource;
            synchronized (session.lock) {
                CaptureStep currentPt = session.session.currentStep();
                if (currentPt != null) {
                    currentPt.start();
                }
            }

        } else if (!isRunning && currentState == StepState.Capturing) {
            CaptureSessionHolder session = frameSource;
            synchronized (session.lock) {
                CaptureStep currentPt = session.session.currentStep();
                if (currentPt != null) {
                    currentPt.stop();
                }
            }
        }
    }

    public final ActivityHandler.CaptureImage buildCaptureImage(CaptureSession session,
                                                                ScanState2 state, ImageFormat format) throws Exception {
        String filePath;
        ActivityHandler.CaptureImage.Type imageType;
        switch (format) {
            case CBMP:
                filePath = state.clipBmpPath;
                imageType = ActivityHandler.CaptureImage.Type.BMP;
                break;
            case CWSQ:
                filePath = state.clipWsqPath;
                imageType = ActivityHandler.CaptureImage.Type.WSQ;
                break;
            case WSQ:
                filePath = state.wsqPath;
                imageType = ActivityHandler.CaptureImage.Type.WSQ;
                break;
            case YUV:
                filePath = state.yuvPath;
                imageType = ActivityHandler.CaptureImage.Type.YUV;
                break;
            // Only this format tolerates a null session or state and returns null. Every other
            // format reads the path from state directly.
            case DYUV: {
                if (session == null || state == null) {
                    return null;
                }
                String yuvPath = state.yuvPath;
                ActivityHandler.CaptureImage capImg = new ActivityHandler.CaptureImage();
                // The decoded image is returned as BMP, sized by the camera's dimensions rather
                // than the session's.
                capImg.image = nativeLib.loadDecodedYuv(yuvPath);
                capImg.type = ActivityHandler.CaptureImage.Type.BMP;
                capImg.width = CameraController2.imageWidth;
                capImg.height = CameraController2.imageHeight;
                return capImg;
            }
            case BMP:
                filePath = state.bmpPath;
                imageType = ActivityHandler.CaptureImage.Type.BMP;
                break;
            default:
                throw new Exception(StringTable.get(914665060));
        }
        ActivityHandler.CaptureImage ci = new ActivityHandler.CaptureImage();
        // Without the native library the file is read as raw bytes.
        if (nativeLib != null) {
            ci.image = nativeLib.getData(filePath);
        } else {
            ci.image = SimpleFragment.readFile(filePath);
        }
        ci.type = imageType;
        ci.width = session.width;
        ci.height = session.height;
        // YUV images always carry zero width and height, whatever the session size.
        if (format == ImageFormat.YUV) {
            ci.width = 0;
            ci.height = 0;
        }
        return ci;
    }

    public final ActivityHandler.CaptureResult[] buildCaptureResults(CaptureSession session) {
        AppLog.log(StringTable.get(530128708), StringTable.get(1136478128), AppLog.LogLevel.ApiDebug, StringTable.get(813770164));
        if (!nativeLib.checkAccessType(AccessType.Open)) {
            nativeLib.checkAccessType(AccessType.MinuCount);
            nativeLib.checkAccessType(AccessType.NFIQ);
        }
        ScanState2[] states = session.states;
        String sid = session.subjectId;
        // One result per finger state, in the same order. A null states array fails here before
        // any result is built.
        ActivityHandler.CaptureResult[] capResults = new ActivityHandler.CaptureResult[states.length];
        AppLog.log(StringTable.get(530128708), StringTable.get(1136478128), AppLog.LogLevel.ApiDebug, StringTable.get(1948596892) + sid);
        for (int ii = 0; ii < session.states.length; ++ii) {
            capResults[ii] = new ActivityHandler.CaptureResult();
            capResults[ii].fingerType = ActivityHandler.convertFingerType_ToCaptureProfile(session.states[ii].owner);
            capResults[ii].subjectId = sid;
            // Scores come from ScanState2 fields named for geometry. This mapping and whatever
            // fills those fields must change together.
            capResults[ii].nfiqScore = session.states[ii].width;
            capResults[ii].mntCount = session.states[ii].height;
            capResults[ii].aaQuality = session.states[ii].left;
            capResults[ii].fingerError = ActivityHandler.convertFingerError(session.states[ii].errorCode);
            capResults[ii].timedOut = session.states[ii].enabled;
            capResults[ii].focalDist = session.states[ii].scale;
            capResults[ii].clipNfiqScore = session.states[ii].top;
            capResults[ii].clipMntCount = session.states[ii].right;
            capResults[ii].clipAaQuality = session.states[ii].bottom;
            try {
                // The six images load in this order. If one throws, the ones after it stay unset,
                // while the images before it and all the scores above are kept.
                capResults[ii].image = buildCaptureImage(session, session.states[ii], session.format);
                capResults[ii].displayImage = buildCaptureImage(session, session.states[ii], ImageFormat.BMP);
                capResults[ii].debugImage = buildCaptureImage(session, session.states[ii], ImageFormat.YUV);
                capResults[ii].clipBmp = buildCaptureImage(session, session.states[ii], ImageFormat.CBMP);
                capResults[ii].clipWsq = buildCaptureImage(session, session.states[ii], ImageFormat.CWSQ);
                capResults[ii].verifyImage = buildCaptureImage(session, session.states[ii], ImageFormat.DYUV);

                AppLog.log(StringTable.get(530128708), StringTable.get(1136478128), AppLog.LogLevel.ApiDebug,
                        StringTable.get(656693867) + ii
                                + StringTable.get(996565524) + capResults[ii].fingerType.toString()
                                + StringTable.get(410378865) + capResults[ii].nfiqScore
                                + StringTable.get(1770573693) + capResults[ii].mntCount
                                + StringTable.get(906975771) + capResults[ii].aaQuality
                                + StringTable.get(518725131) + capResults[ii].fingerError
                                + StringTable.get(1960189799) + capResults[ii].timedOut
                                + StringTable.get(1088386934)
                                + (capResults[ii].image.image == null ? StringTable.get(1237187154) : StringTable.get(1983971187))
                                + StringTable.get(1606825779)
                                + (capResults[ii].displayImage.image == null ? StringTable.get(1237187154) : StringTable.get(1983971187))
                                + StringTable.get(1970651292)
                                + (capResults[ii].debugImage.image == null ? StringTable.get(1237187154) : StringTable.get(1983971187)));
            } catch (Exception ex) {
                // a finger whose images fail to load keeps its scores and is not logged
            }
        }
        AppLog.log(StringTable.get(530128708), StringTable.get(1136478128), AppLog.LogLevel.ApiDebug, StringTable.get(767053440));
        return capResults;
    }
}
