/*
 * Runs the per-frame bookkeeping of a finger capture. FocusWorker.processNextFrame takes at most
 * one quality result from outputQueue and reads three shared slots (quality, sharpness and
 * detection), each under its own lock, counting down and releasing their native handles. It may
 * then store a frame through storePreviewFrame and aim focus from the sharpness data. It builds a
 * LayoutPostAction and passes it to applyResult, which writes the CaptureSlots state and posts UI
 * updates to the activity thread. Native IR handles belong to whichever slot holds them, and a
 * handle is freed only while its frame is still in the phase of that slot.
 */
package com.telvenor.aaprintscanner;

import com.telvenor.aaprintscanner.CaptureController.AppLog;
import app.compat.AbstractBcCodec;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import strings.StringTable;
import tasks.UiTask;
import text.StringConcat;

/**
 * Coordinates the detection, sharpness and quality workers of a finger capture.
 */
public final class FingerCaptureSession {
    public final SessionConfig config;
    public final ArrayList<CaptureResultItem> cachedItems;
    public final ThreadGroup detectWorker2;
    /**
     * Inner worker bound to this session; its methods reach the session's slots and locks through
     * FingerCaptureSession.this.
     */
    public final FocusWorker detectWorker;
    /**
     * Collects the results of the detection, sharpness and quality stages
     * and applies them to the capture UI.
     */
    public final class FocusWorker extends AbstractBcCodec {

        /**
         * Empties the sharpness slot. processNextFrame calls it while holding queueLock, once the
         * request's countdown reaches zero.
         */
        public final void releaseSharpnessHandle() {
            FingerCaptureSession session = FingerCaptureSession.this;
            Object pending = session.inputHandler.value;
            // The handle is freed only while the frame is still in the Sharpness phase.
            // processNextFrame nulls the mode after freeing it on a failed quality hand-off, so a
            // null mode here means there is nothing left to free.
            if (pending != null && ((SharpnessCheckTask.SharpnessRequest) pending).target.mode != null
                    && ((SharpnessCheckTask.SharpnessRequest) pending).target.mode.getState() == TaskPhase.Sharpness) {
                AppLog.Level level = AppLog.Level.ApiDebug;
                StringBuilder builder = new StringBuilder(StringTable.get(1264247896));
                SharpnessCheckTask.SharpnessRequest request = (SharpnessCheckTask.SharpnessRequest) session.inputHandler.value;
                String message = builder.append(request.target.mode == null ? (Object) StringTable.get(879742290)
                        : (Object) Long.valueOf(request.target.mode.getId())).toString();
                AppLog.log(StringTable.get(2064724560), StringTable.get(1864620082), level, message);
                session.nativeLib.freeIrHandle(((SharpnessCheckTask.SharpnessRequest) session.inputHandler.value).target.mode);
            }
            // The slot is cleared whether or not a handle was freed, so the next request can take
            // its place.
            session.inputHandler.value = null;
        }

        /**
         * Each flag of the action is handled on its own, in the order reset, ready, refresh,
         * clear, commit, and several can fire in one call. When both clear and commit are set,
         * commit's fixed status is applied last and replaces the message.
         */
        public final void applyResult(LayoutPostAction layout) {
            String tag = StringTable.get(893460033);
            String method = StringTable.get(623850937);
            AppLog.Level level = AppLog.Level.ApiDebug;
            AppLog.log(tag, method, level, StringTable.get(720556765));
            if (layout.reset) {
                FingerCaptureSession session = FingerCaptureSession.this;
                int position = layout.position;
                CaptureController.CaptureSlots slots = session.captureSlots;
                // The layout index is written under the slots lock. The UI task is posted after
                // the lock is released.
                synchronized (slots.lock) {
                    slots.layoutIndex = position;
                }
                CaptureController controller = slots.outer;
                // Without both a view and a listener the value is still stored, but no UI task is
                // posted.
                if (controller.view != null && controller.listener != null) {
                    ActivityHandler.getActivity().runOnUiThread(new UiTask(1, controller, session));
                }
            }
            if (layout.ready) {
                FingerCaptureSession session = FingerCaptureSession.this;
                boolean active = layout.active;
                CaptureController.CaptureSlots slots = session.captureSlots;
                // Unlike the reset branch, the ready flag is stored and the UI task is posted
                // while the lock is held.
                synchronized (slots.lock) {
                    slots.ready = active;
                    CaptureController controller = slots.outer;
                    if (controller.view != null && controller.listener != null) {
                        ActivityHandler.getActivity().runOnUiThread(new ReadyStateUpdater(controller, session));
                    }
                }
                // After the lock is released the ready state also goes through setReady, and
                // updateForState runs on the session.
                session.captureSlots.setReady(session, active);
                session.updateForState();
            }
            if (layout.refresh) {
                FingerCaptureSession session = FingerCaptureSession.this;
                int background = layout.background;
                int foreground = layout.foreground;
                CaptureController.CaptureSlots slots = session.captureSlots;
                if (slots != null) {
                    // A colour of 0 is taken as "leave unchanged". For example, background
                    // -3618616 with foreground 0 updates only the background.
                    if (background != 0) {
                        slots.backgroundColor.set(background);
                        CaptureController controller = slots.outer;
                        if (controller.view != null && controller.listener != null) {
                            ActivityHandler.getActivity().runOnUiThread(new BackgroundColorUpdater(controller, session));
                        }
                    }
                    if (foreground != 0) {
                        CaptureController.CaptureSlots currentSlots = session.captureSlots;
                        currentSlots.foregroundColor.set(foreground);
                        CaptureController controller = currentSlots.outer;
                        if (controller.view != null && controller.listener != null) {
                            ActivityHandler.getActivity().runOnUiThread(new ForegroundColorUpdater(controller, session));
                        }
                    }
                }
            }
            // The status text comes from the action's message, which only counts when clear is
            // set.
            if (layout.clear) {
                setStatus(layout.message);
            }
            if (layout.commit) {
                setStatus(StringTable.get(560758389));
            }
            AppLog.log(StringTable.get(207808193), StringTable.get(101444882), level, StringTable.get(1005382610));
        }

        /**
         * Takes up the latest quality, sharpness and detection results,
         * stores a sharp frame when one is due and updates the capture UI.
         */
        public final void processNextFrame() {
            String tag = StringTable.get(805330652);
            String method = StringTable.get(1473239046);
            AppLog.Level level = AppLog.Level.ApiDebug;
            AppLog.log(tag, method, level, StringTable.get(1120352366));
            String detectIdPrefix = StringTable.get(581409082);
            AppLog.log(StringTable.get(2103888893), StringTable.get(1161424851), level, StringTable.get(1295372448));
            String storedPrefix = StringTable.get(1052442670);
            String replacedPrefix = StringTable.get(2097750295);
            AppLog.log(StringTable.get(455777051), StringTable.get(1836429055), level, StringTable.get(278757835));

            // poll does not block, so at most one quality result is taken per call; an empty queue
            // leaves the slot as it is.
            Object polled = outputQueue.poll();
            if (polled != null) {
                QualityCheckTask.QualityResult newResult = (QualityCheckTask.QualityResult) polled;
                synchronized (qualityLock) {
                    // When a newer result arrives, the older one's handle is freed only if it is
                    // still in the Quality phase. A frame already moved to Save is left to the
                    // save path.
                    if (qualitySlot.value != null) {
                        QualityCheckTask.QualityResult previous = (QualityCheckTask.QualityResult) qualitySlot.value;
                        AppLog.log(StringTable.get(1139207651), StringTable.get(1387399321), level,
                                new StringBuilder(replacedPrefix)
                                        .append(previous.result.mode == null ? (Object) StringTable.get(948780463)
                                                : (Object) Long.valueOf(previous.result.mode.getId()))
                                        .toString());
                        if (((QualityCheckTask.QualityResult) qualitySlot.value).result.mode != null
                                && ((QualityCheckTask.QualityResult) qualitySlot.value).result.mode.getState() == TaskPhase.Quality) {
                            nativeLib.freeIrHandle(((QualityCheckTask.QualityResult) qualitySlot.value).data.irHandle);
                        }
                    }
                    // The newest result always replaces the slot content, so an older result that
                    // was never consumed is dropped.
                    qualitySlot.value = newResult;
                    QualityCheckTask.QualityResult stored = (QualityCheckTask.QualityResult) qualitySlot.value;
                    AppLog.log(StringTable.get(1549606689), StringTable.get(72096503), level,
                            new StringBuilder(storedPrefix)
                                    .append(stored.result.mode == null ? (Object) StringTable.get(583458498)
                                            : (Object) Long.valueOf(stored.result.mode.getId()))
                                    .toString());
                }
            }
            AppLog.log(StringTable.get(1675689358), StringTable.get(1375470234), level, StringTable.get(1983613840));
            boolean shouldProcess = false;
            QualityCheckTask.QualityResult currentResult;
            // The index works as a countdown. Traced from 30, the first call marks the frame Save,
            // sets shouldProcess and leaves 29. The 30th call takes it from 1 to 0, and
            // releaseQualityHandle empties the slot.
            synchronized (FingerCaptureSession.this.qualityLock) {
                currentResult = (QualityCheckTask.QualityResult) qualitySlot.value;
                if (currentResult != null) {
                    // the frame is saved when the slot is taken up for the first time
                    if (currentResult.result.index == 30) {
                        if (currentResult.result.mode != null) {
                            currentResult.result.mode.setState(TaskPhase.Save);
                        }
                        shouldProcess = true;
                    }
                    ((QualityCheckTask.QualityResult) qualitySlot.value).result.index--;
                    if (((QualityCheckTask.QualityResult) qualitySlot.value).result.index <= 0) {
                        releaseQualityHandle();
                    }
                }
                // Read again so that a result released by the countdown counts as null below.
                currentResult = (QualityCheckTask.QualityResult) qualitySlot.value;
                if (currentResult == null) {
                    currentResult = null;
                }
            }
            swapSharpnessSlot(FingerCaptureSession.this);
            SharpnessCheckTask.SharpnessRequest sharpnessSrc = null;
            synchronized (FingerCaptureSession.this.queueLock) {
                // A request still in the Sharpness phase is offered to the quality stage. If the
                // offer is refused, its handle is freed and the mode nulled, so
                // releaseSharpnessHandle will not free it a second time.
                if (inputHandler.value != null) {
                    if (((SharpnessCheckTask.SharpnessRequest) inputHandler.value).target.mode != null
                            && ((SharpnessCheckTask.SharpnessRequest) inputHandler.value).target.mode.getState() == TaskPhase.Sharpness) {
                        boolean accepted = offerForQuality(FingerCaptureSession.this);
                        if (!accepted) {
                            nativeLib.freeIrHandle(((SharpnessCheckTask.SharpnessRequest) inputHandler.value).target.mode);
                            ((SharpnessCheckTask.SharpnessRequest) inputHandler.value).target.mode = null;
                        }
                    }
                    ((SharpnessCheckTask.SharpnessRequest) inputHandler.value).target.index--;
                    if (((SharpnessCheckTask.SharpnessRequest) inputHandler.value).target.index <= 0) {
                        releaseSharpnessHandle();
                    }
                }
                sharpnessSrc = (SharpnessCheckTask.SharpnessRequest) inputHandler.value;
                if (sharpnessSrc == null) {
                    sharpnessSrc = null;
                }
            }
            DetectionTask.DetectionResult detectResult = null;
            synchronized (FingerCaptureSession.this.detectLock) {
                // A detection result is consumed once. A finished one goes to processDetectResult,
                // and an unfinished one has its intermediate native result freed. The slot is
                // cleared in both cases while detectResult keeps the reference.
                if (detectSession.value != null) {
                    if (((DetectionTask.DetectionResult) detectSession.value).target.data == null) {
                        AppLog.log(StringTable.get(740011422), StringTable.get(497890207), level, StringTable.get(575383980));
                    } else {
                        AppLog.log(StringTable.get(95179308), StringTable.get(808463665), level,
                                detectIdPrefix + ((DetectionTask.DetectionResult) detectSession.value).target.data.getId());
                    }
                    if (((DetectionTask.DetectionResult) detectSession.value).target.finished) {
                        processDetectResult(FingerCaptureSession.this);
                    } else {
                        nativeLib.freeDetectInterResult(((DetectionTask.DetectionResult) detectSession.value).target.data);
                    }
                    detectResult = (DetectionTask.DetectionResult) detectSession.value;
                    detectSession.value = null;
                }
            }
            AppLog.log(StringTable.get(2053595908), StringTable.get(1757080401), level, StringTable.get(185954277));
            LayoutPostAction postAction = null;
            // The detection result's own action is reused so its flags carry through; otherwise a
            // fresh action is built.
            if (detectResult == null) {
                postAction = new LayoutPostAction();
            } else {
                postAction = detectResult.target;
            }
            // With no detection, sharpness or quality data this frame, nothing is applied and the
            // UI is not touched.
            if (detectResult == null && sharpnessSrc == null && currentResult == null) {
                return;
            }
            boolean frameSaved = false;
            // True only on the call that moved the quality result to Save.
            if (shouldProcess) {
                QualityCheckTask.QualityResult qr = currentResult;
                int batchIdx = qr.result.count;
                if (AppConfig.CaptureOptions.mode == CaptureKind.Type_4) {
                    dispatch(qr);
                }
                // The frame is stored only if its session is still the frame source's current
                // point (reference comparison) and count is at least 1. For example, if the
                // current point has already changed, the frame's handle is freed and frameSaved
                // stays false.
                if (currentResult != null && currentResult.result.count >= 1
                        && currentResult.result.session == FingerCaptureSession.this.frameSource.currentPoint()) {
                    frameSaved = storePreviewFrame(currentResult.result.session, currentResult.data);
                } else {
                    IrFrame mode = qr.result.mode;
                    AppLog.log(StringTable.get(1807048650), StringTable.get(82499733), level,
                            new StringBuilder(StringTable.get(452319355))
                                    .append(mode == null ? (Object) StringTable.get(1711165040) : (Object) Long.valueOf(mode.getId()))
                                    .toString());
                    nativeLib.freeIrHandle(qr.result.mode);
                }
            }
            // Sharpness handling. The test below is true for a negative value unless it is -1009,
            // and for a non-negative value up to 660. So 500 and -5 pass, while 700 and -1009 do
            // not.
            if (sharpnessSrc != null) {
                int halfPoint = sharpnessSrc.target.startX;
                int score = sharpnessSrc.target.startX;
                System.out.println(new StringBuilder(StringTable.get(512564891))
                        .append(score < 0 ? score != -1009 : score <= 660)
                        .append(StringTable.get(947922315))
                        .append(sharpnessSrc.target.startX)
                        .append(StringTable.get(1887979435))
                        .append(sharpnessSrc.data.fingerCount)
                        .append(StringTable.get(869812780))
                        .append(sharpnessSrc.data.matchCount)
                        .append(StringTable.get(1711850477))
                        .toString());
                halfPoint = sharpnessSrc.target.startX;
                if (halfPoint < 0 ? halfPoint != -1009 : halfPoint <= 660) {
                    ScanState3 data = sharpnessSrc.data;
                    // Focus is aimed using the finger and match counts as a Size2 only when data
                    // exists and both counts are non-negative; otherwise focus goes to the centre.
                    if (data != null) {
                        if (data.fingerCount >= 0) {
                            if (data.matchCount >= 0) {
                                int position = postAction.position;
                                boolean focusAccepted = focusAt(sharpnessSrc.target.source,
                                        new Size2(data.fingerCount, data.matchCount));
                            } else {
                                focusAtCenter();
                            }
                        } else {
                            focusAtCenter();
                        }
                    } else {
                        focusAtCenter();
                    }
                }
            }
            // After a saved frame, detection starts on that capture point and the sequence
            // advances. Resources are released, captureDone is set and the start timestamp is
            // reset.
            if (frameSaved) {
                FpNativeLib.logFd(FpNativeLib.FocusEvent.CaptureCompleted, System.currentTimeMillis());
                startDetection(currentResult.result.session);
                advanceSequence();
                releaseResources();
                captureDone = true;
                captureStartMs = 0L;
                CaptureStep step = frameSource.currentPoint();
                // With a previous neighbour the UI is marked ready and active. Otherwise it is
                // ready but inactive, and one of three endings is chosen.
                if (step != null && step.neighbor(CaptureStep.Direction.Prev) != null) {
                    postAction.ready = true;
                    postAction.active = true;
                    publishResult(FocusOutcome.FingerFgRate);
                } else {
                    postAction.ready = true;
                    postAction.active = false;
                    ArrayList<CaptureRequest2> requests = completed;
                    CaptureStep cur = frameSource.currentPoint();
                    if (cur == null) {
                        publishResult(FocusOutcome.FingerFgRate);
                        postAction.reset = true;
                        postAction.position = 0;
                    } else if (cur.status == StepState.Completed
                            && (requests.size() <= 0
                            || (requests.get(0).frame.index == (requests.get(0).frame.steps == null ? 0 : requests.get(0).frame.steps.length) - 1))) {
                        publishResult(FocusOutcome.FingerFgRate);
                        postAction.reset = true;
                        postAction.position = 0;

                        applyResult(postAction);
                        AppLog.log(StringTable.get(1948776862), StringTable.get(1616642461), level, StringTable.get(773758673));
                        return;
                    } else {
                        // This ending moves on to the next step: new colours, reset to spacing,
                        // and the next-step message. The message is shown only if the action's
                        // clear flag is already set.
                        publishResult(FocusOutcome.FingerExit);
                        postAction.refresh = true;
                        postAction.foreground = -4145152;
                        postAction.background = -3618616;
                        postAction.reset = true;
                        postAction.position = postAction.spacing;
                        postAction.message = AppConfig.PromptLabels.nextStepMessage;
                    }
                }
            } else {
                // No frame was saved, so the background shows sharpness. With useAltThreshold, 650
                // gets the middle colour; without it, 650 gets the last colour. A value of -1000
                // or no request falls back to the ratio test.
                postAction.refresh = true;
                CaptureStep currentStep = frameSource.currentPoint();
                if (currentStep != null && currentStep.touchMode == TouchMode.FourFinger && currentStep.points().length == 1) {
                    AppLog.log(StringTable.get(1053117963), StringTable.get(1344273034), level, StringTable.get(1043887278));
                }
                if (sharpnessSrc != null && sharpnessSrc.target.startX != -1000) {
                    if (sharpnessSrc.target.startX <= 600) {
                        postAction.background = -16711681;
                    } else if (AppConfig.CaptureOptions.useAltThreshold
                            ? sharpnessSrc.target.startX <= 660
                            : sharpnessSrc.target.startX <= 640) {
                        postAction.background = -6495832;
                    } else {
                        postAction.background = -9371786;
                    }
                    // A zero finger or match count is logged at Debug level before the action is
                    // applied.
                    if (sharpnessSrc.data.fingerCount == 0 || sharpnessSrc.data.matchCount == 0) {
                        AppLog.log(StringTable.get(2074261950), StringTable.get(1233172270), AppLog.Level.Debug,
                                StringConcat.build(new StringBuilder(StringTable.get(2141744057))
                                                .append(sharpnessSrc.data.fingerCount)
                                                .append(StringTable.get(2112926615))
                                                .append(sharpnessSrc.data.matchCount)
                                                .append(StringTable.get(45946306)),
                                        sharpnessSrc.target.startX,
                                        StringTable.get(1465385308)));

                        applyResult(postAction);
                        AppLog.log(StringTable.get(1948776862), StringTable.get(1616642461), level, StringTable.get(773758673));
                        return;
                    }
                } else if (postAction.ratio <= 20.0) {
                    postAction.background = -3618616;
                } else {
                    postAction.background = -16755201;
                }
            }

            applyResult(postAction);
            AppLog.log(StringTable.get(1948776862), StringTable.get(1616642461), level, StringTable.get(773758673));
        }

        /**
         * Stores a frame in the capture point's slots, or hands the slots to
         * the frame consumer once they are full.
         */
        public final boolean storePreviewFrame(CaptureStep step, ScanState3 result) {
            String tag = StringTable.get(1981532296);
            String method = StringTable.get(171704151);
            AppLog.Level level = AppLog.Level.ApiDebug;
            AppLog.log(tag, method, level, StringTable.get(516669407));
            // Wraps the result's IR handle, image and the result itself into one slot entry.
            ScanSession entry = new ScanSession();
            entry.irHandle = result.irHandle;
            entry.image = result.image;
            entry.result = result;
            long now = System.currentTimeMillis();
            // Normally measured from the last frame, but once 30000 ms have passed since the step
            // started, the full time is used. For example, start 0, last 25000 and now 31000 gives
            // 31000 rather than 6000.
            long elapsedFromStart = now - step.startTime;
            long elapsed = now - step.lastTime;
            int slotCount = AppConfig.Thresholds.slotCount;
            if (elapsedFromStart >= 30000) {
                elapsed = elapsedFromStart;
            }
            boolean previewStored;
            // Slots are filled in order under the step lock. Once full, the consumer receives the
            // whole array plus the new entry. If the step has no slot array, nothing is stored or
            // counted.
            synchronized (step.lock) {
                ScanSession[] slots = step.slots;
                previewStored = true;
                if (slots != null) {
                    int slotIndex = step.slotIndex;
                    if (slotIndex < slots.length) {
                        slots[slotIndex] = entry;
                        step.slotIndex = slotIndex + 1;
                    } else {
                        FrameConsumer consumer = step.consumer;
                        if (consumer != null) {
                            consumer.consume(step.touchMode, step.stepIndex, slots, entry, elapsed);
                        }
                    }
                    // With no consumer attached, the store is counted as pending; otherwise the
                    // step is flushed with the elapsed time.
                    if (step.consumer == null) {
                        step.pendingCount++;
                    } else {
                        step.flush(elapsed);
                    }
                }
            }
            FpNativeLib.logFd(FpNativeLib.FocusEvent.PreviewCaptured, System.currentTimeMillis());
            long entryTime = entry.startTime;
            // Time since the step started, shifted by the step's time offset.
            long effectiveElapsed = entryTime - step.startTime + step.timeOffset;
            long sinceLastElapsed = entryTime - step.lastTime;
            if (AppConfig.Thresholds.timeoutPolicy != TimeoutPolicy.NoTimeout) {
                long weightedElapsed = step.halfWeighted ? (long) (effectiveElapsed * 0.5) : effectiveElapsed;
                long threshold = AppConfig.Thresholds.timeoutMs;
                int comparison = weightedElapsed < threshold ? -1 : weightedElapsed == threshold ? 0 : 1;
            }
            // The return value depends only on pendingCount. A step with a consumer whose count is
            // still 0 returns false, while the first store on a step without a consumer raises the
            // count to 1 and returns true.
            if (step.pendingCount >= 1) {
                String countTag = StringTable.get(598892521);
                String countMethod = StringTable.get(1214486273);
                StringBuilder builder = new StringBuilder(StringTable.get(350436067)).append(step.pendingCount)
                        .append(StringTable.get(1576915005));
                int slotIndex;
                // The slot index is read under the lock only to build the log line.
                synchronized (step.lock) {
                    slotIndex = step.slotIndex;
                }
                AppLog.log(countTag, countMethod, level,
                        builder.append(slotIndex).append(StringTable.get(1251636916)).append(effectiveElapsed)
                                .append(StringTable.get(552939882)).append(sinceLastElapsed).toString());
            } else {
                previewStored = false;
            }
            AppLog.log(StringTable.get(427734471), StringTable.get(682424710), level, StringTable.get(1237745007));
            return previewStored;
        }
    }
}
