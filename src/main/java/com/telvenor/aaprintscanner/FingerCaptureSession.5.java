package com.telvenor.aaprintscanner;

import com.telvenor.aaprintscanner.ScanController.AppLog;
import com.telvenor.aaprintscanner.ScanController.AppLog.LogLevel;
import com.telvenor.aaprintscanner.ScanController.CaptureSlots;
import app.compat.AbstractBcCodec;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import logging.FrameLog;
import relay.ExceptionFormatter;
import strings.StringTable;

/**
 * Live scanning pipeline: focus handling, frame selection and the
 * detection, sharpness and quality workers with their native handles.
 */
public
final
class FingerCaptureSession
{
    public        ActivityHandler.CameraListener cameraHandler;
    public        FeedbackCallback shutterListener;
    public        FingerprintSlotManager callback2;
    public        CaptureSlots  captureSlots;
    public final   Rect4       callbackHandler;   // viewport: width, height, orientation, center
    public final   Object           detectLock;   // guards detectSession
    public final   Object           queueLock;    // guards sharpnessSession
    public final   Object           qualityLock;  // guards qualitySession
    /**
     * Set to -1 when the status is empty or the idle marker.
     */
    public         long lastEventTime;
    /**
     * Updated only when the camera accepts a focus area.
     */
    public         long lastFocusTime;
    public final   ArrayList<QueuedCapture> queuedCaptures;
    public final   ArrayList<CaptureSession> activeJobs2;
    public final   Object        jobLock;
    public        boolean running;
    public final   ArrayList<CaptureSession> pendingSessions;
    public final   Object        pendingLock;
    public final   LockState        lockState;   // holds active ScanState
    public         Selection[]       buffers;
    public final   Object        frameLock;
    public final   int            maxResults;
    public final   ArrayList<CachedItem> cachedItems;
    public final   FileStore        settings;
    public final   TraceLog          logger;
    public final   CaptureSessionHolder frameSource;
    public final   FpNativeLib  nativeLib;
    public final   DetectTask       detectTask;
    public final   ResultSlot       detectSession;
    public final   SharpnessTask    sharpnessTask;
    public final   ArrayBlockingQueue<Object>         inputQueue;
    public final   WorkerHandle      inputHandler;
    public final   ResultSlot       sharpnessSession;
    public final   QualityTask      qualityTask;
    public final   ArrayBlockingQueue<Object>         outputQueue;
    public final   WorkerHandle      qualitySlot;
    public final   ResultSlot       qualitySession;
    public final   FocusWorker       detectWorker;
    public final   ThreadGroup   threadGroup;

    public final class QueuedCapture {
        public CaptureSession session;
        public CaptureConfig config;
    }

    /**
     * Focus on the center of the viewport for the current capture point.
     */
    public final void focusAtCenter() {
        // The cache is cleared even when there is no current capture point and the method returns
        // early.
        synchronized (frameLock) {
            cachedItems.clear();
        }
        CaptureStep p = frameSource.currentPoint();
        if (p == null) {
            return;
        }
        Rect4 viewport;
        // The size takes half the viewport height first and half the width second. A 1920x1080
        // viewport with width 1920 and height 1080 gives 540 and 960, which focusAt reads as width
        // and height.
        Size2 focusPt = new Size2((viewport = callbackHandler).y1 / 2, viewport.x1 / 2);
        boolean autoFocus = Config.CaptureOptions.autoFocus;
        focusAt(p, focusPt);
    }

    public final void setStatus(String msg)
    {
        // Liveness is tracked only for real status messages; an empty or the idle marker resets it.
        if (msg != null && !msg.equalsIgnoreCase(StringTable.lookup(1996154943))) {
            // lastEventTime holds the time of the last real status message; -1 marks the idle
            // state.
            lastEventTime = System.currentTimeMillis();
        } else {
            lastEventTime = -1L;
        }
        CaptureSlots cap = captureSlots;
        if (cap != null) {
            synchronized (cap.lock) {
                cap.status = msg;
                ScanController outer = cap.controller;
                // The UI update is posted only while the controller has both an active session and
                // capture slots. It is posted while the slots lock is held, so it follows the
                // status write.
                if (outer.activeSession != null && outer.captureSlots != null) {
                    ActivityHandler.getActivity().runOnUiThread(new ScanStatusUpdater(outer, this));
                }
                return;
            }
        }
    }

    /**
     * Set the camera focus area around the given point and draw the focus box.
     *
     * @return true if the camera accepted the focus area
     */
    public final boolean focusAt(CaptureStep p, Size2 focusPt) {
        ZoomState zoomState = AppGlobals.getSettings();
        // The focus box half-size is 125 density-scaled pixels. At a density of 2.0 that is 250,
        // and under 2.0x zoom it shrinks to 125.
        int boxHalf = (int) (ScanScreen.densityScale * 125.0F);
        float zoom = zoomState.zoom;
        // Zoom below 1 is clamped to 1, so the box is never enlarged beyond its base size.
        if (zoom < 1.0F) {
            zoom = 1.0F;
        }
        // Scale the focus box down under digital zoom.
        if (zoom >= 1.0F) {
            boxHalf = (int) (boxHalf / zoom);
        }
        if (cameraHandler != null && p != null) {
            // A point is rejected only when both coordinates are negative; a single negative
            // coordinate still sets a focus area.
            if (focusPt.width < 0 && focusPt.height < 0) {
                return false;
            }
            System.currentTimeMillis();
            synchronized (p.monitor) {}
            int cx = focusPt.width;
            int cy = focusPt.height;
            Insets2 r = new Insets2();
            r.top    = cx - boxHalf;
            r.left   = cy - boxHalf;
            r.right  = cx + boxHalf;
            r.bottom = boxHalf + cy;
            AppGlobals.dpi = cx;
            AppGlobals.pageWidth = cy;
            ActivityHandler h = cameraHandler.owner;
            boolean ok;
            // The configured camera API decides which focus call is used. Both calls take the same
            // rectangle.
            if (Config.CaptureOptions.useCamera2) {
                ok = h.camera2SetFocusArea(r);
            } else {
                ok = h.cameraSetFocusArea(r);
            }
            int argb;
            // lastFocusTime moves only when the camera accepts the area. A rejected area is drawn
            // in red instead of green and leaves the timestamp alone.
            if (ok) {
                lastFocusTime = System.currentTimeMillis();
                argb = 0xFF70FF76;
            } else {
                argb = 0xFFFF0000;
            }
            CaptureSlots cap = captureSlots;
            ActivityHandler.getActivity().runOnUiThread(new FocusRectUpdater(cap, r, argb));
            return ok;
        }
        // With no camera listener or no capture point, nothing is drawn; the timeout check still
        // runs and the result is false.
        checkTimeout();
        return false;
    }

    public final void setScanState(ScanState state) {
        LockState holder = lockState;
        // The state is written under stateLock, so readers holding the same lock see a whole
        // assignment.
        synchronized (holder.stateLock) {
            holder.state = state;
        }
        synchronized (holder.notifyLock) {}
        CaptureSlots cap = captureSlots;
        AbstractBcCodec active = cap.controller.activeSession;
        // The UI is updated only when the controller has an active session and that session is not
        // this object.
        if (active != null && (Object) this != active && (Object) this != active) {
            ActivityHandler.getActivity().runOnUiThread(new ScanStateUpdater(cap, this, state));
        }
    }

    public final void setViewport(int width, int height, int orientation) {
        Rect4 viewport = callbackHandler;
        viewport.x1 = width;
        viewport.y1 = height;
        viewport.x2 = orientation;
        settings.getClass();
        // Orientation 1 stores half the height in y2 and half the width in flags; any other value
        // swaps them. For width 1920 and height 1080, orientation 1 gives y2 540 and flags 960,
        // otherwise y2 960 and flags 540.
        if (viewport.x2 == 1) {
            int center = viewport.y1 / 2;
            boolean autoFocus = Config.CaptureOptions.autoFocus;
            viewport.y2 = center;
            viewport.flags = viewport.x1 / 2;
        } else {
            int centerX = viewport.x1 / 2;
            boolean autoFocus = Config.CaptureOptions.autoFocus;
            viewport.y2 = centerX;
            viewport.flags = viewport.y1 / 2;
        }
        if (logger != null) {
            Integer.toString(viewport.x1);
            Integer.toString(viewport.y1);
            Integer.toString(viewport.x2);
            Integer.toString(viewport.y2);
            Integer.toString(viewport.flags);
        }
    }

    public
    final
    class FocusWorker extends AbstractBcCodec {
        public FocusWorker() {
            super(0);
            // Building a worker replaces the outer session's slot manager with one bound to this
            // worker.
            FingerCaptureSession.this.callback2 = new FingerprintSlotManager(this);
        }

        /**
         * Decide whether a frame's quality is good enough for the given finger,
         * lowering the required score as the elapsed capture time grows.
         */
        public static boolean isQualityAcceptable(FingerPosition position, ScanSession session, long elapsedMs) {
            boolean lenient = Config.CaptureOptions.lenientQuality;
            String scoreSeparator = StringTable.lookup(1277549241);
            String method = StringTable.lookup(1777512444);
            String labelSeparator = StringTable.lookup(980291691);
            String elapsedSeparator = StringTable.lookup(358643615);
            String prefix = StringTable.lookup(861067171);
            String tag = StringTable.lookup(1568415473);
            boolean accepted;
            // Lenient mode accepts any score of 1 or more and rejects frames that have no metrics.
            // The strict branch below reads metrics without a null check, so there they must be
            // present.
            if (lenient) {
                QualityMetrics metrics = session.metrics;
                if (metrics == null) {
                    accepted = false;
                } else {
                    if (metrics.score >= 1) {
                        accepted = true;
                    } else {
                        accepted = false;
                    }
                    AppLog.log(tag, method, LogLevel.ApiDebug,
                            new StringBuilder(prefix).append(position).append(elapsedSeparator).append(elapsedMs)
                            .append(labelSeparator).append(session.label)
                            .append(StringTable.lookup(1995209433)).append(session.metrics.score).toString());
                }
            } else {
                // The last-stage minimum is 55, lowered to 45 for ring and little fingers.
                int lateMinScore = 55;
                int stage1Min;
                int stage2Min;
                int stage3Min;
                switch (position) {
                    case LT:
                    case RT:
                        stage1Min = Config.QualityThresholds.thumbMinStage1;
                        stage2Min = Config.QualityThresholds.thumbMinStage2;
                        stage3Min = Config.QualityThresholds.thumbMinStage3;
                        break;
                    case LM:
                    case RM:
                        stage1Min = Config.QualityThresholds.middleMinStage1;
                        stage2Min = Config.QualityThresholds.middleMinStage2;
                        stage3Min = Config.QualityThresholds.middleMinStage3;
                        break;
                    case LR:
                    case RR:
                        stage1Min = Config.QualityThresholds.ringMinStage1;
                        stage2Min = Config.QualityThresholds.ringMinStage2;
                        stage3Min = Config.QualityThresholds.ringMinStage3;
                        lateMinScore = 45;
                        break;
                    case LL:
                    case RL:
                        stage1Min = Config.QualityThresholds.littleMinStage1;
                        stage2Min = Config.QualityThresholds.littleMinStage2;
                        stage3Min = Config.QualityThresholds.littleMinStage3;
                        lateMinScore = 45;
                        break;
                    default:
                        stage1Min = Config.QualityThresholds.defaultMinStage1;
                        stage2Min = Config.QualityThresholds.defaultMinStage2;
                        stage3Min = Config.QualityThresholds.defaultMinStage3;
                        break;
                }
                int stage1Limit = Config.QualityThresholds.stage1LimitMs;
                int stage;
                // The stage comes from the elapsed time: below stage1LimitMs it is stage 1, below
                // stage2LimitMs stage 2, at or past stage3LimitMs stage 4, and anything between
                // the last two limits stage 3. If stage3LimitMs is not above stage2LimitMs, stage
                // 3 never applies.
                if (elapsedMs < stage1Limit) {
                    accepted = session.metrics.score >= stage1Min;
                    stage = 1;
                } else if (elapsedMs < Config.QualityThresholds.stage2LimitMs) {
                    int score = session.metrics.score;
                    stage = 2;
                    if (score < stage2Min) {
                        accepted = false;
                    } else {
                        accepted = true;
                    }
                } else if (elapsedMs >= Config.QualityThresholds.stage3LimitMs) {
                    if (session.metrics.score >= lateMinScore) {
                        // A stage 4 acceptance is flagged as forced. This method only ever sets
                        // the flag and never clears it.
                        session.forcedAccept = true;
                        stage = 4;
                        accepted = true;
                    } else {
                        stage = 4;
                        accepted = false;
                    }
                } else {
                    int score = session.metrics.score;
                    stage = 3;
                    if (score < stage3Min) {
                        accepted = false;
                    } else {
                        accepted = true;
                    }
                }
                // After a long wait any usable frame is taken.
                if (elapsedMs >= 30000 && session.metrics.score >= 10) {
                    session.forcedAccept = true;
                    stage = 5;
                    accepted = true;
                }
                LogLevel level = LogLevel.ApiDebug;
                StringBuilder builder = new StringBuilder(prefix);
                builder.append(position);
                builder.append(elapsedSeparator);
                builder.append(elapsedMs);
                builder.append(labelSeparator);
                FrameLog.appendStateInfo(builder, session.label, StringTable.lookup(1743549343), stage, scoreSeparator);
                AppLog.log(tag, method, level, builder.append(session.metrics.score).toString());
            }
            // A lenient frame without metrics is never accepted, so this block does not read null
            // metrics.
            if (accepted) {
                LogLevel level = LogLevel.ApiDebug;
                String message = new StringBuilder(prefix).append(position).append(StringTable.lookup(1942539764))
                        .append(session.metrics.fingerName).append(elapsedSeparator)
                        .append(elapsedMs).append(labelSeparator).append(session.label)
                        .append(StringTable.lookup(1334915822)).append(session.metrics.left)
                        .append(StringTable.lookup(1940253573)).append(session.metrics.top)
                        .append(StringTable.lookup(822032696)).append(session.metrics.right)
                        .append(StringTable.lookup(227438352)).append(session.metrics.bottom)
                        .append(scoreSeparator).append(session.metrics.score).toString();
                AppLog.log(tag, StringTable.lookup(847025076), level, message);
            }
            return accepted;
        }

        /**
         * Pick the frame with the highest score; ties go to the larger bottom,
         * then to the smaller top.
         *
         * @return index of the chosen frame
         */
        public static int selectSharpestFrame(ScanSession[] pages) {
            LogLevel level = LogLevel.ApiDebug;
            String message = StringTable.lookup(1761746849);
            String tag = StringTable.lookup(254229217);
            String method = StringTable.lookup(816731376);
            AppLog.log(tag, method, level, message);
            ScanSession best = null;
            int bestScore = -1;
            int logIdx = 0;
            for (int i = 0; i < pages.length; i++) {
                ScanSession page = pages[i];
                // Null pages and pages without metrics are skipped and can never be chosen.
                if (page != null) {
                    QualityMetrics metrics = page.metrics;
                    if (metrics != null) {
                        int score = metrics.score;
                        if (score <= bestScore) {
                            // A lower score is always skipped; an equal score goes on to the
                            // tie-break only once a best frame exists.
                            if (score != bestScore || best == null) {
                                continue;
                            }
                            int bottom = metrics.bottom;
                            QualityMetrics bestMetrics = best.metrics;
                            int bestBottom = bestMetrics.bottom;
                            // A frame replaces the current best on a tie only if its bottom is
                            // larger, or the bottoms are equal and its top is smaller.
                            if (bottom <= bestBottom && (bottom != bestBottom || metrics.top >= bestMetrics.top)) {
                                continue;
                            }
                        }
                        best = page;
                        bestScore = score;
                    }
                }
            }
            int sharpestIdx;
            // This finds the chosen frame's index by reference. With no candidate, best is null
            // and the loop stops at the first null slot, or at pages.length when there is none. An
            // empty array gives 0, so callers must check the range.
            for (sharpestIdx = 0; sharpestIdx < pages.length && best != pages[sharpestIdx]; sharpestIdx++) {}
            AppLog.log(tag, method, LogLevel.ApiDebug, StringTable.lookup(677233695));
            if (Config.CaptureOptions.verboseLogging) {
                for (; logIdx < pages.length; logIdx++) {
                    ScanSession page = pages[logIdx];
                    if (page != null) {
                        AppLog.log(tag, method, LogLevel.ApiDebug,
                                ExceptionFormatter.formatIndexed(logIdx, StringTable.lookup(408076277), StringTable.lookup(328830699))
                                .append(page.metrics.fingerName)
                                .append(StringTable.lookup(1925373102)).append(page.metrics.score)
                                .append(StringTable.lookup(63621328)).append(page.metrics.bottom).toString());
                    }
                }
                AppLog.log(tag, method, LogLevel.ApiDebug,
                        new StringBuilder(StringTable.lookup(1144314386)).append(sharpestIdx).toString());
            }
            AppLog.log(tag, method, LogLevel.ApiDebug, StringTable.lookup(1515134173));
            return sharpestIdx;
        }

        /**
         * Stop the workers, drain their queues and free every native handle still held.
         */
        public final void releaseResources()
                                {
            String tag = StringTable.lookup(275855296);
            String method = StringTable.lookup(836636913);
            LogLevel level = LogLevel.ApiDebug;
            AppLog.log(tag, method, level, StringTable.lookup(1283843973));
            CaptureSlots slots = FingerCaptureSession.this.captureSlots;
            ActivityHandler.getActivity().runOnUiThread(new SetStatusRunnable2(slots));
            // The worker handles are reset and both queues drained before the held results are
            // freed.
            FingerCaptureSession.this.inputHandler.reset();
            FingerCaptureSession.this.qualitySlot.reset();
            FingerCaptureSession.this.drainDetectQueue();
            FingerCaptureSession.this.drainSharpnessQueue();
            synchronized (FingerCaptureSession.this.detectLock) {
                // A detection result's intermediate data is always freed. The slot is cleared
                // whether or not anything was held.
                if (FingerCaptureSession.this.detectSession.current != null) {
                    AppLog.log(StringTable.lookup(362389503), StringTable.lookup(687310436), level, StringTable.lookup(635769259));
                    FingerCaptureSession.this.nativeLib.freeDetectInterResult(
                            ((DetectTask.Result) FingerCaptureSession.this.detectSession.current).request.interResult);
                }
                FingerCaptureSession.this.detectSession.current = null;
            }
            synchronized (FingerCaptureSession.this.queueLock) {
                Object current = FingerCaptureSession.this.sharpnessSession.current;
                // A sharpness handle is freed only if it reports the sharpness task type; any
                // other handle is dropped from the slot without being freed.
                if (current != null && ((SharpnessTask.Result) current).request.irHandle != null
                        && ((SharpnessTask.Result) current).request.irHandle.kind() == TaskType.Sharpness) {
                    AppLog.log(StringTable.lookup(2120186630), StringTable.lookup(2081482275), level, StringTable.lookup(842862045));
                    FingerCaptureSession.this.nativeLib.freeIrHandle(
                            ((SharpnessTask.Result) FingerCaptureSession.this.sharpnessSession.current).request.irHandle);
                }
                FingerCaptureSession.this.sharpnessSession.current = null;
            }
            synchronized (FingerCaptureSession.this.qualityLock) {
                Object current = FingerCaptureSession.this.qualitySession.current;
                // The same rule applies here: only a handle of the quality type is freed, and the
                // slot is cleared either way.
                if (current != null && ((QualityTask.Result) current).request.irHandle != null
                        && ((QualityTask.Result) current).request.irHandle.kind() == TaskType.Quality) {
                    AppLog.log(StringTable.lookup(1300847559), StringTable.lookup(2104619182), level, StringTable.lookup(662063282));
                    FingerCaptureSession.this.nativeLib.freeIrHandle(
                            ((QualityTask.Result) FingerCaptureSession.this.qualitySession.current).request.irHandle);
                }
                FingerCaptureSession.this.qualitySession.current = null;
            }
            AppLog.log(StringTable.lookup(1660142443), StringTable.lookup(2061384322), level, StringTable.lookup(1406147709));
        }

        /**
         * Keep only the sharpest frame of the step, free the others and start
         * the detection thread on it.
         *
         * @param step the capture step whose frames are processed
         */
        public final void startDetection(CaptureStep step) {
            String tag = StringTable.lookup(951721890);
            String method = StringTable.lookup(886789070);
            LogLevel level = LogLevel.ApiDebug;
            AppLog.log(tag, method, level, StringTable.lookup(1308638982));
            AppLog.log(StringTable.lookup(2090874010), StringTable.lookup(1465091268), level, StringTable.lookup(125139593));
            int sharpestIdx;
            synchronized (step.lock) {
                ScanSession[] pages = step.pages;
                // A step with no pages or no slot manager yields -1, which ends the method after
                // an error log.
                if (pages != null && step.slotManager != null) {
                    sharpestIdx = selectSharpestFrame(pages);
                    // Every page other than the chosen one has its handle freed. All slots are
                    // nulled, then the chosen frame is put back at index 0 with a count of 1.
                    if (sharpestIdx >= 0 && sharpestIdx < step.pages.length) {
                        ScanSession sharpest = step.pages[sharpestIdx];
                        for (int p = 0; p < step.pages.length; p++) {
                            ScanSession page = step.pages[p];
                            if (page != sharpest && page != null) {
                                FingerprintSlotManager handle = step.slotManager;
                                IrHandle irHandle = page.irHandle;
                                // Handles are freed through the native library reached from the
                                // step's slot manager, not through this session's field.
                                handle.worker.getSession().nativeLib.freeIrHandle(irHandle);
                            }
                            step.pages[p] = null;
                        }
                        step.pages[0] = sharpest;
                        step.pageCount = 1;
                        sharpestIdx = 0;
                    }
                } else {
                    sharpestIdx = -1;
                }
            }
            String tag2 = StringTable.lookup(1441539590);
            String method2 = StringTable.lookup(1670362502);
            LogLevel debugLevel = LogLevel.ApiDebug;
            AppLog.log(tag2, method2, debugLevel, StringTable.lookup(1710518733));
            // Only a step missing pages or a slot manager gets here. An out-of-range selection
            // leaves the pages untouched and does not take this path.
            if (sharpestIdx < 0) {
                AppLog.log(StringTable.lookup(182545578), StringTable.lookup(1836780283), LogLevel.Error,
                        new StringBuilder(StringTable.lookup(1513927407)).append(sharpestIdx).toString());
                return;
            }
            AppLog.log(StringTable.lookup(1252620050), StringTable.lookup(2080076360), debugLevel, StringTable.lookup(1775291860));
            try {
                int pageCount2;
                // The count and the page array are read under separate holds of the step lock. The
                // snapshot refers to the step's own array, not a copy.
                synchronized (step.lock) {
                    pageCount2 = step.pageCount;
                }
                CaptureSession finger = FingerCaptureSession.this.frameSource.capture;
                // A non-positive expected count is only logged; processing goes ahead.
                if (step.expectedCount <= 0) {
                    AppLog.log(StringTable.lookup(1024915877), StringTable.lookup(1146482118), debugLevel,
                            StringTable.lookup(498664978) + step.expectedCount);
                }
                ScanSession[] pagesSnapshot;
                synchronized (step.lock) {
                    pagesSnapshot = step.pages;
                }
                ProcessingThread detTask = new ProcessingThread(pagesSnapshot, pageCount2, step, finger);
                Thread detectTaskThread = new Thread(FingerCaptureSession.this.threadGroup, detTask, StringTable.lookup(1969734566));
                AppLog.log(StringTable.lookup(1497246654), StringTable.lookup(374361464), debugLevel, StringTable.lookup(693015150));
                FingerCaptureSession.setThreadGroup(FingerCaptureSession.this, detectTaskThread);
                AppLog.log(StringTable.lookup(1057217481), StringTable.lookup(324401697), debugLevel,
                        StringTable.lookup(339738623) + pageCount2);
                // Only the last step plays the shutter sound.
                if (step.findStep(CaptureStep.Step.Next) == null) {
                    FeedbackCallback listener = FingerCaptureSession.this.shutterListener;
                    if (listener != null) {
                        ((ActivityHandler.ShutterCallback) listener).owner.shutterSoundPlay();
                    }
                }
            } catch (Exception e) {
                AppLog.log(StringTable.lookup(167440853), StringTable.lookup(2098331132), LogLevel.Error,
                        ExceptionFormatter.appendExceptionDetails(e, StringTable.lookup(1575487880),
                                new StringBuilder(StringTable.lookup(185200436))));
            }
            AppLog.log(StringTable.lookup(912675618), StringTable.lookup(1554735191), LogLevel.ApiDebug, StringTable.lookup(1023928388));
        }

        /**
         * Free the handle of the current quality result and clear it.
         */
        public final void releaseQualityResult() {
            FingerCaptureSession session = FingerCaptureSession.this;
            // The current quality result must be non-null. Its response handle, not its request
            // handle, is freed, and only when it reports the quality type.
            QualityTask.Result result = (QualityTask.Result) session.qualitySession.current;
            if (result.response.resultHandle != null && result.response.resultHandle.kind() == TaskType.Quality) {
                session.nativeLib.freeIrHandle(((QualityTask.Result) session.qualitySession.current).response.resultHandle);
            }
            LogLevel level = LogLevel.ApiDebug;
            StringBuilder builder = new StringBuilder(StringTable.lookup(2088155912));
            QualityTask.Result current = (QualityTask.Result) session.qualitySession.current;
            String message = builder.append(current.request.irHandle == null
                    ? (Object) StringTable.lookup(71129601)
                    : (Object) current.request.irHandle.address()).toString();
            AppLog.log(StringTable.lookup(333728248), StringTable.lookup(804516120), level, message);
            // The slot is cleared here without taking qualityLock, unlike releaseResources.
            session.qualitySession.current = null;
        }
    }
}
