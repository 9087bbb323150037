package com.telvenor.aaprintscanner;

import app.compat.AbstractBcCodec;
import app.interop.Strings;
import app.relay.ExceptionFormatter;
import app.strings.StringTable;
import app.tasks.Preconditions2;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * Capture session state: the device, the frame source, the worker tasks and the locks they share.
 * lastError is written only under errorLock.
 */
public final class FingerCaptureSession {
    public static final int MAX_FRAMES;
    public SessionOptions settings;
    public CaptureController.FingerListener captureSlots;
    public final ScannerDevice device;
    public final Object sessionLock;
    public final Object queueLock;
    public final ArrayList<CaptureRequest2> captureRequests;
    public boolean active;
    public Selection[] buffers;
    public final Object focusLock;
    public final int frameWidth;
    public final int frameHeight;
    public final Object errorLock;
    public String lastError;
    public final long createdAt;
    public final FrameBuffer frameBuffer;
    public final FrameSource frameSource;
    public final FpNativeLib nativeLib;
    public final ThreadGroup threadGroup;
    public final DetectWorker detectWorker;
    public final SharpnessCheckTask sharpnessWorker;
    public final CaptureMonitor monitor;
    public final SessionTimer timer;
    public final QualityCheckTask qualityWorker;
    public final FocusWorker focusWorker;

    public final class CaptureRequest2 {
        public CaptureSession frame;
        public ScanState2 detection;
    }

    public final class FocusWorker extends AbstractBcCodec {
        /**
         * This acts only when the result belongs to the current capture point and that point has
         * exactly four finger slots. Anything else is silently dropped.
         */
        public final void dispatch(QualityCheckTask.QualityResult result) {
            ArrayList<FingerId> fingers = new ArrayList<>();
            if (result != null && result.data != null && result.result != null) {
                CaptureStep point = result.result.session;
                if (point != null && point == frameSource.currentPoint()) {
                    ScanState2[] holder = point.fingerSlots();

                    if ((holder != null) && (holder.length == 4)) {
                        int holderIdx;
                        int increment;
                        // Right hand: walk the finger slots in reverse order
                        if (point.side == HandSide.Right) {
                            ScanState2[] reverse = new ScanState2[holder.length];
                            for (int i = 0; i<holder.length; i++) {
                                reverse[i] = holder[(holder.length-1)-i];
                            }
                            holder = reverse;
                            holderIdx = holder.length-1;
                            increment = -1;
                        } else {
                            holderIdx = 0;
                            increment = 1;
                        }
                        int[] detects = result.data.boundsBuffer;
                        FingerId target = null;
                        // The loop ends at either end of detects, whichever way it walks.
                        for (int detIdx = holderIdx; detIdx< detects.length && detIdx >= 0; detIdx=detIdx+increment) {
                            // Only the first slot with value 0 in walk order becomes the focus
                            // target. On a right hand that is the highest index with 0, and on a
                            // left hand the lowest. Slots with 1 are reported as detected, and any
                            // other value is ignored.
                            if (detects[detIdx] == 0 && target == null) {
                                target = holder[detIdx].finger;
                                point.focusFinger = target;
                            }
                            if (detects[detIdx] == 1) {
                                fingers.add(holder[detIdx].finger);
                            }
                        }
                        FingerId[] ids = new FingerId[fingers.size()];
                        for (int i=0; i<ids.length; i++) {
                            ids[i] = fingers.get(i);
                        }
                        // The UI update goes through the UI thread with the detected ids and the
                        // target. The target stays null when every slot was detected.
                        ActivityHandler.getActivity().runOnUiThread(new FingerUpdateTask(captureSlots, ids, target));

                        Selection buffer = null;
                        // buffers is read only under focusLock. The entry is matched by identity
                        // with the target, and focus is set only when a matching entry exists.
                        synchronized(focusLock) {
                            if (buffers != null && target != null) {
                                for (int detIdx = 0; detIdx < buffers.length; ++detIdx) {
                                    if (buffers[detIdx].item == target) {
                                        buffer = buffers[detIdx];
                                        break;
                                    }
                                }
                                if (buffer != null) {
                                    focusAt(point, new Size2(buffer.start, buffer.end));
                                }
                            }
                        }
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i<ids.length; i++) {
                            builder.append(ids[i]);
                            if (i != ids.length-1) {
                                builder.append(StringTable.get(1456397633));
                            }
                        }
                        String line = builder.toString();
                        // This line reads four entries of detects, so the bounds buffer must hold
                        // at least four values.
                        System.out.println(StringTable.get(1270603583)+line+StringTable.get(925251943)+target
                                +StringTable.get(1601006385)+detects[0]+StringTable.get(1788150677)+detects[1]
                                +StringTable.get(609725497)+detects[2]+StringTable.get(1535906102)+detects[3]
                                +StringTable.get(1140585702));
                    }
                }
            }
        }
    }

    public final class QualityCheckTask extends AbstractBcCodec {
        public final Object lock = new Object();

        public QualityCheckTask() {
            super(0);
        }

        @Override
        public final void clearQueue(ArrayBlockingQueue queue) {
            CaptureController.AppLog.LogLevel level = CaptureController.AppLog.LogLevel.ApiDebug;
            String message = StringTable.get(797040831);
            String tag = StringTable.get(840280604);
            String method = StringTable.get(47600181);
            CaptureController.AppLog.log(tag, method, level, message);
            // A null queue is skipped. Otherwise only one pending request is taken, and its native
            // handle is freed.
            if (queue == null) {
                return;
            }
            Object request = queue.poll();
            if (request != null) {
                PrintJobHolder imageData = ((QualityRequest) request).target;
                if (imageData != null) {
                    nativeLib.freeIrHandle(imageData.options);
                }
            }
            CaptureController.AppLog.log(tag, method, level, StringTable.get(486374040));
        }

        @Override
        public final void clearQueueQuietly(ArrayBlockingQueue queue) {
            CaptureController.AppLog.LogLevel level = CaptureController.AppLog.LogLevel.ApiDebug;
            String message = StringTable.get(168232528);
            String tag = StringTable.get(290047056);
            String method = StringTable.get(276616595);
            CaptureController.AppLog.log(tag, method, level, message);

            drainDetectQueue();

            CaptureController.AppLog.log(tag, method, level, StringTable.get(1453387419));
        }

        @Override
        public final void reset() {
            CaptureController.AppLog.LogLevel level = CaptureController.AppLog.LogLevel.ApiDebug;
            String message = StringTable.get(1916908760);
            String tag = StringTable.get(101462866);
            String method = StringTable.get(1320572736);
            CaptureController.AppLog.log(tag, method, level, message);
            // A failure while cancelling is logged and not rethrown, so reset always returns
            // normally.
            try {
                nativeLib.cancelQualityCheck();
            } catch (Exception e) {
                StringBuilder builder = new StringBuilder(StringTable.get(176970256));
                CaptureController.AppLog.log(tag, method, CaptureController.AppLog.LogLevel.Error,
                    ExceptionFormatter.appendExceptionDetails(e, StringTable.get(1014698398), builder));
            }
            CaptureController.AppLog.log(tag, method, CaptureController.AppLog.LogLevel.ApiDebug, StringTable.get(1934815397));
        }

        @Override
        public final Preconditions2 createRdn(ScanJob request2) {
            String tag = StringTable.get(1910747221);
            String method = StringTable.get(1255533493);
            CaptureController.AppLog.LogLevel level = CaptureController.AppLog.LogLevel.ApiDebug;
            CaptureController.AppLog.log(tag, method, level, StringTable.get(895992538));

            // A null request produces no work and no result.
            if (request2 == null) {
                return null;
            }

            // Defaults mark an unfinished result: count -1, index 0, and no session or mode. Index
            // 30 is set only on the success path.
            QualityResult result = new QualityResult();
            result.result = new ScanState();
            result.result.session = null;
            result.result.count = -1;
            result.result.index = 0;
            result.result.mode = null;
            result.data = new ScanState3();

            boolean success = false;
            QualityRequest request = (QualityRequest) request2;
            CaptureController.AppLog.log(StringTable.get(1680184412), StringTable.get(493717105), level, StringTable.get(1390595851));
            CaptureStep step = frameSource.currentPoint();

            // The native check runs only when the request targets the current capture point.
            // Otherwise the request counts as stale and fails.
            if (request.target != null && step == request.target.source) {
                try {
                    // Holding the task lock allows only one native quality check at a time on this
                    // task.
                    synchronized (lock) {
                        // Extended mode passes the session and both capture points to the native
                        // check. The plain form passes only the sample.
                        if (AppConfig.CaptureOptions.extendedMode) {
                            result.result.count = nativeLib.checkQuality(frameSource.session, request.target.source, frameSource.currentPoint(), request.target.options, result.data);
                        } else {
                            result.result.count = nativeLib.checkQuality(request.target.options, result.data);
                        }
                    }
                    if (result.result.count < 0) {
                        String error = null;
                        // Of the negative results, only -24 sets a prompt. Other failures store
                        // nothing in lastError.
                        if (result.result.count == -24) {
                            error = AppConfig.PromptLabels.qualityErrorPrompt;
                        }

                        if (error != null) {
                            synchronized (errorLock) {
                                lastError = error;
                            }
                        }
                    }
                    result.result.session = request.target.source;
                    result.result.index = 30;
                    result.result.mode = result.data.handle;
                    // The native return value is used only to choose the error prompt above. It is
                    // then overwritten by the score, so a negative return still ends as a
                    // successful result.
                    result.result.count = result.data.score;
                    success = true;
                } catch (Exception e) {
                    StringBuilder builder = new StringBuilder(StringTable.get(1261715310));
                    CaptureController.AppLog.log(StringTable.get(228818003), StringTable.get(1171735542), CaptureController.AppLog.LogLevel.Error,
                        ExceptionFormatter.appendExceptionDetails(e, StringTable.get(1511273104), builder));
                }
                CaptureController.AppLog.log(StringTable.get(1928859508), StringTable.get(1813068545), CaptureController.AppLog.LogLevel.ApiDebug, StringTable.get(1172773372));
            } else {
                CaptureController.AppLog.log(StringTable.get(1430019318), StringTable.get(989768061), level, StringTable.get(273964601));
            }

            CaptureController.AppLog.log(StringTable.get(1867681271), StringTable.get(2117858839), CaptureController.AppLog.LogLevel.ApiDebug, StringTable.get(1983265970));

            // A stale request or an exception leaves no result to carry the sample handle, so it
            // is freed here. On success it is not freed here.
            if (!success) {
                PrintJobHolder imageData = request.target;
                if (imageData != null) {
                    TaskState sample = imageData.options;
                    if (sample != null) {
                        nativeLib.freeIrHandle(sample);
                    }
                }
            }
            return success? result : null;
        }

        public final class QualityResult extends Preconditions2 {
            public ScanState result;
            public ScanState3 data;
        }

        public final class QualityRequest extends ScanJob {
            public PrintJobHolder target;
        }
    }

    public final class SharpnessCheckTask extends AbstractBcCodec {
        public final Object lock = new Object();

        public SharpnessCheckTask() {
            super(0);
        }

        public final void setErrorMessage(int error, int quality) {
            String message = null;
            // An out-of-range hint index is ignored, so no distance prompt is set.
            if (0 <= quality && quality < DistanceHint.values().length) {
                DistanceHint position = DistanceHint.values()[quality];
                if (position != null) {
                    switch (position) {
                        case CLOSER: message = AppConfig.PromptLabels.moveCloserPrompt; break;

                        case FARTHER: message = AppConfig.PromptLabels.moveFartherPrompt; break;

                        case MAYCLOSER: message = AppConfig.PromptLabels.mayMoveCloserPrompt; break;

                        default: break;
                    }
                }
            }
            // The error-code checks run after the distance hint and replace its prompt. The codes
            // are disjoint, so at most one of these branches applies.
            if (error == -1006) {
                message = AppConfig.PromptLabels.qualityErrorPrompt;
            }
            if (error == -1004
            || error == -1005) {
                message = AppConfig.PromptLabels.fingerPositionPrompt;
            }
            if (error == -1007
            || error == -1010
            || error == -1012
            || error == -1014) {
                message = AppConfig.PromptLabels.extractionPrompt;
                // Extended mode appends a code for the specific failure
                if (AppConfig.CaptureOptions.extendedMode) {
                    if (error == -1010) {
                        message = Strings.concat(message, StringTable.get(1121992101));
                    } else if (error == -1012) {
                        message = Strings.concat(message, StringTable.get(1691920214));
                    } else if (error == -1014) {
                        message = Strings.concat(message, StringTable.get(1959851977));
                    }
                }
            }
            if (error == -1008
            || error == -1011
            || error == -1013
            || error == -1015) {
                message = AppConfig.PromptLabels.badImagePrompt;
                // In extended mode a per-code suffix is appended to the bad-image prompt. -1008
                // keeps the plain prompt.
                if (AppConfig.CaptureOptions.extendedMode) {
                    if (error == -1011) {
                        message = Strings.concat(message, StringTable.get(1964159992));
                    } else if (error == -1013) {
                        message = Strings.concat(message, StringTable.get(1837046455));
                    } else if (error == -1015) {
                        message = Strings.concat(message, StringTable.get(1491301069));
                    }
                }
            }
            if (error == -1009) {
                message = AppConfig.PromptLabels.singleFingerPrompt;
            }
            if (error == -1018) {
                message = AppConfig.PromptLabels.missingSamplePrompt;
            }
            // If no code or hint matches, the last stored error is left unchanged rather than
            // cleared.
            if (message != null) {
                synchronized (errorLock) {
                    lastError = message;
                }
            }

        }

        @Override
        public final void clearQueue(ArrayBlockingQueue queue) {
            CaptureController.AppLog.LogLevel level = CaptureController.AppLog.LogLevel.ApiDebug;
            String message = StringTable.get(1997894548);
            String tag = StringTable.get(1743657910);
            String method = StringTable.get(1934535169);
            CaptureController.AppLog.log(tag, method, level, message);
            // Only one pending request is taken off, and its sample is released with the
            // detect-result free call. The quality task uses a different free call.
            Object request = queue.poll();
            if (request != null) {
                SharpnessRequest request2 = (SharpnessRequest) request;
                nativeLib.freeDetectInterResult(request2.sample);
            }
            CaptureController.AppLog.log(tag, method, level, StringTable.get(941817764));
        }

        @Override
        public final void clearQueueQuietly(ArrayBlockingQueue queue) {
            CaptureController.AppLog.LogLevel level = CaptureController.AppLog.LogLevel.ApiDebug;
            String message = StringTable.get(565988887);
            String tag = StringTable.get(1261998924);
            String method = StringTable.get(1801863360);
            CaptureController.AppLog.log(tag, method, level, message);

            drainSharpnessQueue();

            CaptureController.AppLog.log(tag, method, level, StringTable.get(966524033));
        }

        @Override
        public final void reset() {}

        @Override
        public final Preconditions2 createRdn(ScanJob request2) {
            String tag = StringTable.get(13516365);
            String method = StringTable.get(1404636485);
            CaptureController.AppLog.LogLevel level = CaptureController.AppLog.LogLevel.ApiDebug;
            CaptureController.AppLog.log(tag, method, level, StringTable.get(2072628747));

            if (request2 == null) {
                return null;
            }

            // startX starts at -1000 and is replaced by the native return code. A null result is
            // returned unless the check ran and returned.
            SharpnessResult result = new SharpnessResult();
            result.result = new PrintJobHolder();
            result.result.source = null;
            result.result.startX = -1000;
            result.result.startY = 0;
            result.result.options = null;
            result.data = new ScanState3();

            SharpnessRequest request = (SharpnessRequest) request2;
            CaptureController.AppLog.log(StringTable.get(559965967), StringTable.get(1169696318), level, StringTable.get(1716771711));
            boolean success = false;
            sharpness: {
                try {
                    // A request made for an earlier capture point is dropped. The break still
                    // reaches the cleanup below, so the sample is freed.
                    if (frameSource.currentPoint() != request.target) {
                        CaptureController.AppLog.log(StringTable.get(259972690), StringTable.get(670158912), level, StringTable.get(1911960549));
                        break sharpness;
                    }
                    synchronized (lock) {
                        result.result.startX = nativeLib.checkSharpness(request.sample, result.data);
                        if (result.data.handle != null && frameSource.session != null) {
                            result.data.handle.orientation = frameSource.session.orientation;
                        }
                        // The native return code and the distance hint both feed the user prompt.
                        // This runs under the lock, together with the orientation copy, so the
                        // handle is updated before the prompt is chosen.
                        setErrorMessage(result.result.startX, result.data.distanceHint);
                    }
                    result.result.source = request.target;
                    result.result.startY = 30;
                    result.result.options = result.data.handle;
                    // The current point matched the target at the check above, so a null source
                    // here means both were null. The request's target is then cleared to match.
                    if (result.result.source == null) {
                        request.target = null;
                    }

                    success = true;
                } catch (Exception e) {
                    StringBuilder builder = new StringBuilder(StringTable.get(2056650109));
                    CaptureController.AppLog.log(StringTable.get(1125821318), StringTable.get(1566962452), CaptureController.AppLog.LogLevel.Error,
                        ExceptionFormatter.appendExceptionDetails(e, StringTable.get(1998960601), builder));
                }
                CaptureController.AppLog.log(StringTable.get(1892079193), StringTable.get(111116299), CaptureController.AppLog.LogLevel.ApiDebug, StringTable.get(179100127));
            }

            CaptureController.AppLog.log(StringTable.get(1657436777), StringTable.get(2096748685), CaptureController.AppLog.LogLevel.ApiDebug, StringTable.get(1256666970));
            if (!success) {
                TaskState sample = request.sample;
                if (sample != null) {
                    nativeLib.freeDetectInterResult(sample);
                }
            }

            return success? result : null;
        }

        public final class SharpnessResult extends Preconditions2 {
            public PrintJobHolder result;
            public ScanState3 data;
        }

        public final class SharpnessRequest extends ScanJob {
            public CaptureStep target;
            public TaskState sample;
        }
    }
}
