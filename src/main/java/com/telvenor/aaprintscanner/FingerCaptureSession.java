package com.telvenor.aaprintscanner;

import strings.StringTable;
import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;

public final class FingerCaptureSession {

    public final class CaptureRequest2 {
        public CaptureSession frame;

        public ScanState2 detection;
    }

    /**
     * Set to 0 in the static initializer.
     */
    public static final int DEFAULT_MODE;

    public ActivityHandler.CameraListener cameraHandler;

    public FeedbackCallback shutterListener;

    public SkipClickListener saveLocation;

    public ActivityHandler.TorchToggleListener activityCallback;

    public ScanCallback callback2;

    public AppConfig.Holder captureSlots;

    public final Rect4 callbackHandler;

    public final Object detectLock;

    public final Object queueLock;

    public final Object qualityLock;

    public long lastEventTime = 0;

    /**
     * 0 means no focus time is set, so checkTimeout does nothing.
     */
    public long lastFocusTime = 0;

    public final ArrayList<CaptureRequest2> completed = new ArrayList<CaptureRequest2>();

    public final ArrayList<CaptureSession> pendingFrames = new ArrayList<>();

    public final Object completedLock = new Object();

    public final ArrayList<Thread> firstThreads = new ArrayList<Thread>();

    public final ArrayList<Thread> activeThreads = new ArrayList<Thread>();

    public final Object threadLock = new Object();

    public boolean running = false;

    public final ArrayList<CaptureSession> activeJobs = new ArrayList<CaptureSession>();

    public final Object jobLock = new Object();

    public final LockState frameStats = new LockState();

    public IrContext4[] buffers = null;

    public final Object bufferLock = new Object();

    public final Object resultLock = new Object();

    public final int frameWidth = 30;

    public final int frameHeight = 20;

    public final int maxResults = 15;

    public final ArrayList<CachedEntry> cachedItems = new ArrayList<CachedEntry>();

    public final Object cacheLock = new Object();

    public String lastError = null;

    public boolean captureDone = true;

    public long captureStartMs = 0;

    public final long startTime = 2500;

    public final FileStore settings;

    public final TraceLog logger;

    public final CaptureSessionHolder frameSource;

    public final FpNativeLib nativeLib;

    public final ThreadGroup threadGroup2;

    public final DetectionTask detectWorker2;

    public final ObjectHolder detectSession;

    public final SharpnessCheckTask callbacks;

    public final ArrayBlockingQueue<Object> inputQueue;

    public final WorkerThread frameProcessor;

    public final ObjectHolder inputHandler;

    public final QualityCheckTask qualityTask;

    public final ArrayBlockingQueue<Object> outputQueue;

    public final WorkerThread backEvents;

    public final ObjectHolder qualitySlot;

    public final FocusWorker focusWorker;

    public final ThreadGroup threadGroup;

    public ScanEventListener callback;

    static {
        DEFAULT_MODE = 0;
        boolean enabled = AppConfig2.DeviceFlagsHolder.enabled;
    }

    public FingerCaptureSession(FpNativeLib nativeLib, NativeLibHolder handle, CacheStorage capture, TraceLog engine, ScanEventListener callback) {
        captureSlots = null;
        Rect4 rect = new Rect4();
        rect.x1 = -1;
        rect.y1 = -1;
        rect.x2 = -99;
        rect.y2 = -1;
        rect.flags = -1;
        callbackHandler = rect;
        detectLock = new Object();
        queueLock = new Object();
        new ArrayList<>();
        qualityLock = new Object();
        Math.abs(-80.0F);
        boolean enabled = AppConfig2.DeviceFlagsHolder.enabled;
        this.settings = capture;
        this.logger = engine;
        this.frameSource = new CaptureSessionHolder();
        // When no library is passed in, one is built here. Any exception is swallowed, which
        // leaves both this.nativeLib and NativeLibHolder.nativeLib null.
        if (nativeLib == null) {
            try {
                String templatePath;
                if (AppConfig2.DeviceFlagsHolder.usesExternalStorage) {
                    // ensureReady runs before externalTemplateDirectory is read, but only while
                    // capture is not yet initialized.
                    if (!capture.initialized) {
                        capture.ensureReady();
                    }
                    templatePath = capture.externalTemplateDirectory.getAbsolutePath();
                } else {
                    templatePath = StringTable.get(2002494127);
                }

                File cacheDir = capture.cacheFileDirectory;
                // A missing cache directory is passed on to the native library as null.
                String cachePath = cacheDir != null ? cacheDir.getAbsolutePath() : null;
                nativeLib = new FpNativeLib(templatePath, cachePath, StringTable.get(2002494127));
            } catch (Exception ignored) {
                // the native library stays unset
            }
        }

        this.nativeLib = nativeLib;
        // Each new session replaces the static library reference shared through NativeLibHolder.
        NativeLibHolder.nativeLib = this.nativeLib;
        threadGroup2 = new ThreadGroup(StringTable.get(2061093377));
        detectWorker2 = new DetectionTask();
        detectSession = new ObjectHolder();
        callbacks = new SharpnessCheckTask();
        // Holds up to 5 results from the sharpness worker. swapSharpnessSlot and
        // drainSharpnessQueue take them out.
        inputQueue = new ArrayBlockingQueue<Object>(5);
        frameProcessor = new WorkerThread(callbacks, inputQueue);
        inputHandler = new ObjectHolder();
        qualityTask = new QualityCheckTask();
        // Holds up to 5 results from the quality worker. drainDetectQueue takes them out.
        outputQueue = new ArrayBlockingQueue<Object>(5);
        backEvents = new WorkerThread(qualityTask, outputQueue);
        qualitySlot = new ObjectHolder();

        Thread sharpnessThread = new Thread(threadGroup2, frameProcessor, StringTable.get(2111668891));
        Thread qualityThread = new Thread(threadGroup2, backEvents, StringTable.get(251515060));
        // Both workers start at construction, before focusWorker and threadGroup are assigned.
        sharpnessThread.start();
        qualityThread.start();
        focusWorker = new FocusWorker();
        threadGroup = new ThreadGroup(StringTable.get(1921511553));
        this.callback = callback;
    }

    // True when current has no result, or when candidate ranks above current.
    public static boolean isBetterCandidate(FingerCaptureSession session, ScanSession candidate, ScanSession current) {
        // Ranks by hoverIndex, then touchY (higher wins on both), then previewHeight (lower wins).
        // For example, hoverIndex 2 against 2 with touchY 40 against 35 returns true. Full
        // equality returns false, and so does a null candidate or candidate result when current
        // has a result.
        if (current != null && current.result != null) {
            return candidate != null && candidate.result != null ? (candidate.result.hoverIndex > current.result.hoverIndex ? true : (candidate.result.hoverIndex < current.result.hoverIndex ? false : (candidate.result.touchY > current.result.touchY ? true : (candidate.result.touchY < current.result.touchY ? false : candidate.result.previewHeight < current.result.previewHeight)))) : false;
        } else {
            return true;
        }
    }

    /**
     * Always appends to firstThreads. A thread is started only when activeThreads is empty, and
     * then it is the oldest waiting thread, which may not be the one just passed in. Otherwise the
     * new thread waits in firstThreads.
     */
    public static void enqueueThread(FingerCaptureSession session, Thread thread) {
        AppConfig.LogCategory.LogLevel level = AppConfig.LogCategory.LogLevel.ApiDebug;
        AppConfig.LogCategory.log(StringTable.get(1873564021), StringTable.get(772313368), level, StringTable.get(464251584));
        synchronized (session.threadLock) {
            AppConfig.LogCategory.log(StringTable.get(1839136029), StringTable.get(1844145527), level, StringTable.get(1257760486));
            session.firstThreads.add(thread);
            AppConfig.LogCategory.log(StringTable.get(340628677), StringTable.get(1578673407), level, StringTable.get(1984083286));
            if (session.activeThreads.size() == 0) {
                AppConfig.LogCategory.log(StringTable.get(1556098590), StringTable.get(1471804008), level, StringTable.get(200335608) + session.activeThreads.size());
                Thread next = session.firstThreads.get(0);
                if (next != null) {
                    AppConfig.LogCategory.log(StringTable.get(860225520), StringTable.get(868824899), level, StringTable.get(1636235447) + next.getId());
                    session.firstThreads.remove(0);
                    AppConfig.LogCategory.log(StringTable.get(1218097628), StringTable.get(1766439185), level, StringTable.get(1812914549) + session.firstThreads.size());
                    session.activeThreads.add(next);
                    AppConfig.LogCategory.log(StringTable.get(1585707210), StringTable.get(1297715655), level, StringTable.get(1367646596) + session.activeThreads.size());
                    next.start();
                    AppConfig.LogCategory.log(StringTable.get(1847363217), StringTable.get(1502180663), level, StringTable.get(2030959286) + next.getId());
                }
            }

        }

        AppConfig.LogCategory.log(StringTable.get(538633922), StringTable.get(705841880), level, StringTable.get(1482038131));
    }

    public static void swapSharpnessSlot(FingerCaptureSession session) {
        AppConfig.LogCategory.LogLevel level = AppConfig.LogCategory.LogLevel.ApiDebug;
        AppConfig.LogCategory.log(StringTable.get(1367074869), StringTable.get(1144786485), level, StringTable.get(1610287727));
        // Non-blocking. With nothing queued, the current slot is kept unchanged.
        Object polled = session.inputQueue.poll();
        if (polled != null) {
            SharpnessCheckTask.SharpnessResult next = (SharpnessCheckTask.SharpnessResult) polled;
            synchronized (session.queueLock) {
                if (session.inputHandler.value != null) {
                    AppConfig.LogCategory.log(StringTable.get(1184124791), StringTable.get(981471849), level, StringTable.get(485772597) + (((SharpnessCheckTask.SharpnessResult) session.inputHandler.value).result.options == null ? StringTable.get(1685463375) : Long.valueOf((((SharpnessCheckTask.SharpnessResult) session.inputHandler.value).result.options.getId()))));
                    // The previous result's handle is freed only while it is still in the
                    // Sharpness state. Once offerForQuality has set it to Quality, it is left
                    // alone.
                    if (((SharpnessCheckTask.SharpnessResult) session.inputHandler.value).result.options != null && ((SharpnessCheckTask.SharpnessResult) session.inputHandler.value).result.options.getState() == ResultKind.Sharpness) {
                        session.nativeLib.freeIrHandle(((SharpnessCheckTask.SharpnessResult) session.inputHandler.value).result.options);
                    }
                }

                session.inputHandler.value = next;
                AppConfig.LogCategory.log(StringTable.get(596048492), StringTable.get(532839966), level, StringTable.get(435772223) + (((SharpnessCheckTask.SharpnessResult) session.inputHandler.value).result.options == null ? StringTable.get(1123836890) : Long.valueOf((((SharpnessCheckTask.SharpnessResult) session.inputHandler.value).result.options.getId()))));
            }
        }

        AppConfig.LogCategory.log(StringTable.get(622125630), StringTable.get(70027779), level, StringTable.get(1085470229));
    }

    public static boolean offerForQuality(FingerCaptureSession session) {
        AppConfig.LogCategory.LogLevel level = AppConfig.LogCategory.LogLevel.ApiDebug;
        AppConfig.LogCategory.log(StringTable.get(1066171875), StringTable.get(1416365371), level, StringTable.get(239412536));
        boolean offered;
        synchronized (session.queueLock) {
            offerBlock: {
                if (session.inputHandler.value != null && !session.backEvents.paused) {
                    QualityCheckTask.QualityRequest request = session.qualityTask.new QualityRequest();
                    SharpnessCheckTask.SharpnessResult current = (SharpnessCheckTask.SharpnessResult) session.inputHandler.value;
                    request.target = current.result;
                    // The Quality state marks a handle already given to the quality worker, so
                    // this check stops the same result from being offered twice. A result with
                    // null options is never offered.
                    if (current.result.options != null && current.result.options.getState() != ResultKind.Quality) {
                        // offer does not block. It returns false when the quality worker's pending
                        // queue is full.
                        offered = session.backEvents.pendingQueue.offer(request);
                        ((SharpnessCheckTask.SharpnessResult) session.inputHandler.value).result.options.setState(ResultKind.Quality);
                        break offerBlock;
                    }
                }

                offered = false;
            }
        }

        AppConfig.LogCategory.log(StringTable.get(1559996259), StringTable.get(594676256), level, offered ? StringTable.get(833663521) : StringTable.get(84964094));
        AppConfig.LogCategory.log(StringTable.get(1604455014), StringTable.get(319769652), level, StringTable.get(1097722052));
        return offered;
    }

    public static void processDetectResult(FingerCaptureSession session) {
        AppConfig.LogCategory.LogLevel level = AppConfig.LogCategory.LogLevel.ApiDebug;
        AppConfig.LogCategory.log(StringTable.get(1570676509), StringTable.get(254723316), level, StringTable.get(1468142852));
        synchronized (session.detectLock) {
            if (session.detectSession.value != null && !session.frameProcessor.paused) {
                SharpnessCheckTask.SharpnessRequest request = session.callbacks.new SharpnessRequest();
                request.sample = ((DetectionTask.DetectionResult) session.detectSession.value).overlay.sample;
                request.target = ((DetectionTask.DetectionResult) session.detectSession.value).overlay.target;
                // On a successful offer the handle is removed from the native list, and from then
                // on it travels with the request. If the pending queue is full, the intermediate
                // result is freed right away, so it does not stay behind.
                if (session.frameProcessor.pendingQueue.offer(request)) {
                    AppConfig.LogCategory.log(StringTable.get(1212265525), StringTable.get(1785088363), level, StringTable.get(1684119109) + (request.sample == null ? StringTable.get(1630273782) : Long.valueOf((request.sample.getId()))));
                    session.nativeLib.removeDtHandleFromList(request.sample);
                } else {
                    AppConfig.LogCategory.log(StringTable.get(484799280), StringTable.get(1110931599), level, StringTable.get(689306607) + (request.sample == null ? StringTable.get(948227607) : Long.valueOf((request.sample.getId()))));
                    session.nativeLib.freeDetectInterResult(request.sample);
                }
            } else if (session.detectSession.value != null) {
                AppConfig.LogCategory.log(StringTable.get(1586965740), StringTable.get(727439519), level, StringTable.get(1530324478) + (((DetectionTask.DetectionResult) session.detectSession.value).overlay.sample == null ? StringTable.get(1323752565) : Long.valueOf((((DetectionTask.DetectionResult) session.detectSession.value).overlay.sample.getId()))));
                session.nativeLib.freeDetectInterResult(((DetectionTask.DetectionResult) session.detectSession.value).overlay.sample);
            }

        }

        AppConfig.LogCategory.log(StringTable.get(60179959), StringTable.get(2065993001), level, StringTable.get(1721953867));
    }

    /**
     * NotReady goes to WaitToSend with preview, otherwise Ready. WaitToSend goes to Sending with
     * preview, otherwise Ready. Sending stays Sending with preview, otherwise Sent. Ready, Sent
     * and Failed always go to Sending.
     */
    public static CaptureSession.PrintJobState nextJobState(CaptureSession.PrintJobState print, boolean preview) {
        switch (print) {
            case NotReady:
                return preview ? CaptureSession.PrintJobState.WaitToSend : CaptureSession.PrintJobState.Ready;
            case WaitToSend:
                return preview ? CaptureSession.PrintJobState.Sending : CaptureSession.PrintJobState.Ready;
            case Ready:
                return CaptureSession.PrintJobState.Sending;
            case Sending:
                return preview ? CaptureSession.PrintJobState.Sending : CaptureSession.PrintJobState.Sent;
            case Sent:
                return CaptureSession.PrintJobState.Sending;
            case Failed:
                return CaptureSession.PrintJobState.Sending;
            default:
                return CaptureSession.PrintJobState.NotReady;
        }
    }

    /**
     * Apply a print-job state transition.
     *
     * @param printjob the print to transition
     * @param state   the target state
     */
    public final void updateJobState(CaptureSession printjob, CaptureSession.PrintJobState state) {
        synchronized (jobLock) {
            int idx = activeJobs.indexOf(printjob);
            CaptureSession.PrintJobState last_state = printjob.state;
            if (state == CaptureSession.PrintJobState.Sending) {
                try {
                    saveCapture(printjob);
                } catch (Exception e) {
                    AppConfig.LogCategory.log(StringTable.get(1711687504), StringTable.get(1086354398),
                            AppConfig.LogCategory.LogLevel.Error,
                            StringTable.get(1868128800) + e.getMessage() + StringTable.get(632083793) + e.getCause());
                    synchronized (printjob.stateLock) {
                        printjob.state = CaptureSession.PrintJobState.Failed;
                    }
                }
                // last_state was read before saveCapture ran, so this checks the state the job had
                // on entry, not a Failed state just set above. The callback must be an
                // ActivityHandler.CallbackWrapper, or the cast throws.
                if (last_state == CaptureSession.PrintJobState.Failed && callback != null) {
                    AppConfig.LogCategory.log(StringTable.get(548222473), StringTable.get(1483627168),
                            AppConfig.LogCategory.LogLevel.Error, StringTable.get(1774886307));
                    ((ActivityHandler.CallbackWrapper) callback).outer.mExternalCallback.onCaptureCanceled();
                    ActivityHandler.logActivity();
                }
            } else if (state == CaptureSession.PrintJobState.WaitToSend || last_state == CaptureSession.PrintJobState.Failed) {
                if (callback != null) {
                    AppConfig.LogCategory.log(StringTable.get(2010659863), StringTable.get(224528163),
                            AppConfig.LogCategory.LogLevel.Error, StringTable.get(1617387820));
                    ((ActivityHandler.CallbackWrapper) callback).outer.mExternalCallback.onCaptureCanceled();
                    ActivityHandler.logActivity();
                }
            } else {
                synchronized (printjob.stateLock) {
                    printjob.state = state;
                }
            }

            if (idx < 0) {
                activeJobs.add(printjob);
            }

        }
    }

    public final void processPendingJobs() {
        synchronized (frameSource.lock) {
            CaptureSession session = frameSource.session;
            if (session != null) {
                CaptureStep cursor = session.currentStep();
                if (cursor != null) {
                    cursor.scanCallback = callback2;
                    cursor.prepare();

                    for (ScanState2 detection : cursor.states()) {
                        if (detection != null) {
                            ScanState2 detection2 = frameSource.session.findState(detection.owner);
                            // Every owner must resolve through findState, or this synchronized
                            // block throws NullPointerException. The whole loop runs under
                            // frameSource.lock.
                            synchronized (detection2.lock) {
                                detection2.startTime = System.currentTimeMillis();
                            }
                        }
                    }
                }
            }
        }

        CaptureStep cursor2 = frameSource.currentPoint();
        // no previous step exists
        if (cursor2 != null && cursor2.neighbor(CaptureStep.Direction.Prev) == null) {
            focusAtCenter();
        }
    }

    /**
     * Posts a runnable for the capture slots to the UI thread once at least 2000 ms
     * have passed since lastFocusTime.
     */
    public final void checkTimeout() {
        // A lastFocusTime of 0 or less turns the check off.
        if (lastFocusTime <= 0) return;
        // lastFocusTime is not reset here, so every call made 2000 ms or more after it posts
        // another runnable. For example, with lastFocusTime at 10000 and the clock at 12000, it
        // posts.
        if (System.currentTimeMillis() - lastFocusTime >= 2000L) {
            AppConfig.Holder slots = captureSlots;
            // Throws NullPointerException here if captureSlots is null, before anything is posted
            // to the UI thread.
            slots.getClass();
            ActivityHandler.getActivity().runOnUiThread(new GuardRunnable(slots));
        }
    }

    /**
     * Drains the quality-check output queue, freeing handles still in the quality state.
     */
    public final void drainDetectQueue() {
        AppConfig.LogCategory.LogLevel level = AppConfig.LogCategory.LogLevel.ApiDebug;
        AppConfig.LogCategory.log(StringTable.get(1461678361), StringTable.get(451325370), level, StringTable.get(3897183));

        while (true) {
            Object item = outputQueue.poll();
            if (item == null) {
                AppConfig.LogCategory.log(StringTable.get(1461678361), StringTable.get(451325370), AppConfig.LogCategory.LogLevel.ApiDebug, StringTable.get(206980060));
                return;
            }

            AppConfig.LogCategory.log(StringTable.get(1461678361), StringTable.get(451325370), level, StringTable.get(1464279942) + item.getClass().getName());
            QualityCheckTask.QualityResult result = (QualityCheckTask.QualityResult) item;
            AppConfig.LogCategory.log(StringTable.get(1461678361), StringTable.get(451325370), level, StringTable.get(118257628));
            if (result.result != null && result.result.mode != null && result.result.mode.getState() == ResultKind.Quality) {
                IrContext handle = result.result.mode;
                nativeLib.freeIrHandle(handle);
            }

            AppConfig.LogCategory.log(StringTable.get(1461678361), StringTable.get(451325370), level, StringTable.get(1611413422) + outputQueue.size());
        }
    }

    /**
     * Drains the sharpness queue, freeing handles still in the sharpness state.
     */
    public final void drainSharpnessQueue() {
        AppConfig.LogCategory.LogLevel level = AppConfig.LogCategory.LogLevel.ApiDebug;
        AppConfig.LogCategory.log(StringTable.get(1755849691), StringTable.get(261480819), level, StringTable.get(652996377));

        while (true) {
            Object item = inputQueue.poll();
            if (item == null) {
                AppConfig.LogCategory.log(StringTable.get(1755849691), StringTable.get(261480819), AppConfig.LogCategory.LogLevel.ApiDebug, StringTable.get(675319454));
                return;
            }

            SharpnessCheckTask.SharpnessResult result = (SharpnessCheckTask.SharpnessResult) item;
            if (result.result != null && result.result.options != null && result.result.options.getState() == ResultKind.Sharpness) {
                AppConfig.LogCategory.log(StringTable.get(1755849691), StringTable.get(261480819), level, StringTable.get(1194989352));
                IrContext handle = result.result.options;
                nativeLib.freeIrHandle(handle);
                AppConfig.LogCategory.log(StringTable.get(1755849691), StringTable.get(261480819), level, StringTable.get(1431611201));
            }

            AppConfig.LogCategory.log(StringTable.get(1755849691), StringTable.get(261480819), AppConfig.LogCategory.LogLevel.ApiDebug, StringTable.get(1775490013) + inputQueue.size());
        }
    }

}
