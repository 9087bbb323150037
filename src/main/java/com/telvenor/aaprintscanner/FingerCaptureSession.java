package com.telvenor.aaprintscanner;

import static com.telvenor.aaprintscanner.CaptureController.AppLog.Level.ApiDebug;
import static com.telvenor.aaprintscanner.CaptureController.AppLog.Level.Debug;
import static com.telvenor.aaprintscanner.CaptureController.AppLog.Level.Error;
import android.graphics.BitmapFactory;
import app.compat.AbstractBcCodec;
import app.interop.Strings;
import dnstyle.Preconditions2;
import com.telvenor.aaprintscanner.CaptureController.AppLog.LogLevel;
import com.telvenor.aaprintscanner.CaptureController.AppLog;
import com.telvenor.aaprintscanner.CaptureController.CaptureSlots;
import com.telvenor.aaprintscanner.CaptureController.CaptureSlots;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import app.compat.WorkSpecMapper;
import app.relay.CallbackUtils;
import format.MessagePrefix;
import logging.FrameLog;
import logging.LogMessageBuilder;
import strings.ClassRegistry;
import strings.StringTable;
import text.StringConcat;

/**
 * Many fields of this class are second names for one object. The constructor points detectTask,
 * detectWorker, detectionTask and finalStage at the same DetectTask, for example, and
 * sharpnessLock and frameLock at queueLock. A change made through one name is seen through all of
 * them, and a lock taken under one name excludes code that locks the others.
 */
public final class FingerCaptureSession {

    /**
     * Pairs a capture session with the scan state of one finger. onCaptureReady returns early when
     * either field is null. processFrame passes the frame of each entry in completed to
     * sessionListener.onRequestDone.
     */
    public final class CaptureRequest2 {
        public CaptureSession frame;

        public ScanState2 detection;
    }

    public static final int DEFAULT_MODE;

    /**
     * focusAt sets a camera focus area only while this is non-null; the call goes through its
     * owner ActivityHandler.
     */
    public ActivityHandler.CameraListener cameraHandler;

    /**
     * startDetection casts this to ActivityHandler.ShutterCallback and plays the shutter sound
     * after a step that has no Next step. When it is null, no sound plays.
     */
    public FeedbackCallback shutterListener;

    public ActivityHandler.CaptureProfile saveLocation;

    public TorchToggleListener activityCallback;

    /**
     * Set by the FocusWorker constructor. processPendingJobs copies it into the current step
     * before prepare(), and startDetection skips frame selection when the step has none.
     */
    public FingerprintSlotManager slotManager;

    /**
     * Starts as null. advanceSequence, checkTimeout, onCaptureReady, finishCapture and
     * setScanState dereference it without a check, so it must be assigned before any of them runs.
     */
    public CaptureSlots captureSlots;

    /**
     * The constructor fills it with marker values. setViewport later stores width in x1, height in
     * y1 and orientation in x2, and the derived centre in y2 and flags. focusAtCenter reads only
     * x1 and y1.
     */
    public final Rect4 viewportRect;

    /**
     * Guards detectSession, the single slot that holds the newest DetectOutput until
     * processDetectResult or releaseResources takes it.
     */
    public final Object detectLock;

    /**
     * Guards inputHandler (the current sharpness result) and, through DetectTask and
     * focusAtCenter, the cachedItems outcome history. sharpnessLock and frameLock refer to this
     * same object.
     */
    public final Object queueLock;

    /**
     * Guards qualitySession while releaseResources frees its handle.
     */
    public final Object qualityLock;

    /**
     * setStatus sets this to the current time for a real status message and to -1 for null or the
     * idle marker.
     */
    public long lastEventTime = 0;

    /**
     * focusAt sets this only when the camera accepts a focus area. checkTimeout does nothing while
     * it is 0 or negative.
     */
    public long lastFocusTime = 0;

    /**
     * processFrame drains this under completedLock, calling sessionListener.onRequestDone for each
     * entry and then clearing the list.
     */
    public final ArrayList<CaptureRequest2> completed = new ArrayList<CaptureRequest2>();

    /**
     * advanceSequence appends the finished session here under completedLock, just before it
     * releases frameSource.
     */
    public final ArrayList<CaptureSession> pendingFrames = new ArrayList<>();

    public final Object completedLock = new Object();

    /**
     * Threads waiting to start, oldest first. enqueueThread and runWorker move an entry to
     * activeThreads only when that list is empty, so activeThreads never holds more than one
     * thread while these two are its only writers.
     */
    public final ArrayList<Thread> firstThreads = new ArrayList<Thread>();

    public final ArrayList<Thread> activeThreads = new ArrayList<Thread>();

    public final Object threadLock = new Object();

    public boolean running = false;

    /**
     * updateJobState appends each job it sees once. processFrame calls processPending on every
     * entry under jobLock and then empties the list, so a job that is not Ready at that moment
     * leaves the list without being sent.
     */
    public final ArrayList<CaptureSession> activeJobs = new ArrayList<CaptureSession>();

    public final Object jobLock = new Object();

    /**
     * Holds the capture phase that DetectTask reads as its FocusOutcome. lockState, stateHolder
     * and monitor point to this same object, and setScanState writes its state under captureLock.
     */
    public final LockState frameStats = new LockState();

    public TaskState[] buffers = null;

    public final Object bufferLock = new Object();

    public final Object resultLock = new Object();

    /**
     * Copied into historySize: once cachedItems reaches 30 outcomes, DetectTask evaluates them and
     * trims the list.
     */
    public final int frameWidth = 30;

    /**
     * Copied into issueThreshold, the value that the combined background and finger issue counts
     * must reach before a prompt is shown.
     */
    public final int frameHeight = 20;

    /**
     * Copied into overExposureThreshold: 15 or more OverExposed outcomes in the history switch the
     * background prompt to the over-exposure text.
     */
    public final int maxResults = 15;

    /**
     * Rolling history of detection outcomes. DetectTask appends to it under queueLock, and
     * focusAtCenter clears it under frameLock, which is the same lock.
     */
    public final ArrayList<DetectOutcome> cachedItems = new ArrayList<DetectOutcome>();

    public final Object cacheLock = new Object();

    /**
     * Written under errorLock by QualityCheckTask.createRdn and
     * SharpnessCheckTask.setErrorMessage; a later write replaces an unread one. updateStatus reads
     * and clears it.
     */
    public String lastError = null;

    public boolean captureDone = true;

    public long captureStartMs = 0;

    /**
     * Copied into refreshInterval: processFrame refocuses once 2500 ms have passed since
     * lastRefresh.
     */
    public final long startTime = 2500;

    /**
     * ProcessingThread's path helpers ask this for the job's directory through ensureDirectory.
     */
    public final FileStore settings;

    public final TraceLog logger;

    /**
     * Holds the active CaptureSession, with its own lock. activeCapture and flow refer to the same
     * holder.
     */
    public final CaptureSessionHolder frameSource;

    public final FpNativeLib nativeLib;

    /**
     * Thread group for the two long-running worker threads that the constructor starts.
     */
    public final ThreadGroup workerThreadGroup;

    public final DetectTask detectWorker2;

    public final ObjectHolder detectSession;

    public final SharpnessCheckTask callbacks;

    /**
     * Capacity 5. Handed to the sharpness WorkerThread and read back by swapSharpnessSlot and
     * drainSharpnessQueue as SharpnessResult objects; requests go to that worker's pendingQueue
     * instead.
     */
    public final ArrayBlockingQueue<Object> inputQueue;

    public final WorkerThread frameProcessor;

    public final ObjectHolder inputHandler;

    public final QualityCheckTask qualityTask;

    /**
     * Capacity 5. Handed to the quality WorkerThread and read back by drainDetectQueue as
     * QualityResult objects.
     */
    public final ArrayBlockingQueue<Object> outputQueue;

    public final WorkerThread backEvents;

    public final ObjectHolder qualitySlot;

    public final FocusWorker focusWorker;

    /**
     * Thread group for the ProcessingThread instances that startDetection creates.
     */
    public final ThreadGroup threadGroup;

    /**
     * Cast to ActivityHandler.CallbackWrapper wherever an external callback is invoked, so any
     * other implementation fails with ClassCastException at those points.
     */
    public ScanEventListener callback;

    static {
        DEFAULT_MODE = 0;
        // The tree gives these two no value; nothing in this version of the class reads them.
        MAX_BATCH_SIZE = 0;
        MAX_FRAMES = 0;
        boolean enabled = AppConfig.CaptureOptions.enabled;
    }

    public FingerCaptureSession(FpNativeLib nativeLib, NativeLibHolder handle, CacheStorage capture, TraceLog engine, ScanEventListener callback) {
        // captureSlots has to be assigned from outside before any method that uses it is called.
        captureSlots = null;
        // Marker values for a viewport that setViewport has not filled yet. focusAtCenter halves
        // x1 and y1 with integer division, so before setViewport it gets -1 / 2 = 0 for both and
        // focuses at (0, 0).
        Rect4 rect = new Rect4();
        rect.x1 = -1;
        rect.y1 = -1;
        rect.x2 = -99;
        rect.y2 = -1;
        rect.flags = -1;
        viewportRect = rect;
        detectLock = new Object();
        queueLock = new Object();
        new ArrayList<>();
        qualityLock = new Object();
        Math.abs(-80.0F);
        boolean enabled = AppConfig.CaptureOptions.enabled;
        this.settings = capture;
        this.logger = engine;
        this.frameSource = new CaptureSessionHolder();
        // A library is built here only when the caller passes none. Its template path is the
        // primary directory of the cache storage when external storage is enabled, and a fixed
        // string-table value otherwise.
        if (nativeLib == null) {
            try {
                String templatePath;
                if (AppConfig.CaptureOptions.usesExternalStorage) {
                    // execute() runs first when the storage is not yet loaded, so primaryDir is
                    // read from loaded storage.
                    if (!capture.loaded) {
                        capture.execute();
                    }
                    templatePath = capture.primaryDir.getAbsolutePath();
                } else {
                    templatePath = StringTable.get(2002494127);
                }

                File cacheDir = capture.scanDir;
                // With no scan directory the cache path given to the native library is null.
                String cachePath = cacheDir != null ? cacheDir.getAbsolutePath() : null;
                // Any exception while building the library is swallowed, leaving nativeLib null.
                // buildCaptureImage and onCaptureReady check for that, but most other methods here
                // call nativeLib directly and so depend on this succeeding.
                nativeLib = new FpNativeLib(templatePath, cachePath, StringTable.get(2002494127));
            } catch (Exception ignored) {
                // the native library stays unset
            }
        }

        this.nativeLib = nativeLib;
        // Also stored in the static NativeLibHolder.nativeLib, so each newly constructed session
        // replaces the library published there.
        NativeLibHolder.nativeLib = this.nativeLib;
        workerThreadGroup = new ThreadGroup(StringTable.get(2061093377));
        detectWorker2 = new DetectTask();
        detectSession = new ObjectHolder();
        callbacks = new SharpnessCheckTask();
        inputQueue = new ArrayBlockingQueue<Object>(5);
        // The sharpness worker runs SharpnessCheckTask and is bound to inputQueue; the quality
        // worker below runs QualityCheckTask and is bound to outputQueue.
        frameProcessor = new WorkerThread(callbacks, inputQueue);
        inputHandler = new ObjectHolder();
        qualityTask = new QualityCheckTask();
        outputQueue = new ArrayBlockingQueue<Object>(5);
        backEvents = new WorkerThread(qualityTask, outputQueue);
        qualitySlot = new ObjectHolder();

        // Both worker threads are started here, so they are running before the constructor has set
        // the remaining fields below.
        Thread sharpnessThread = new Thread(workerThreadGroup, frameProcessor, StringTable.get(2111668891));
        Thread qualityThread = new Thread(workerThreadGroup, backEvents, StringTable.get(251515060));
        sharpnessThread.start();
        qualityThread.start();
        // Building FocusWorker also sets slotManager, because its constructor writes that field of
        // this session.
        focusWorker = new FocusWorker();
        threadGroup = new ThreadGroup(StringTable.get(1921511553));
        this.callback = callback;
        // The fields below come from other versions of this class, whose constructors are not in
        // the tree. Each names a part that the one above builds, and is set to that part: the
        // detection task and the sharpness and quality workers with their queues, runners and
        // result slots, the frame source, the phase holder, the engine and the locks.
        detectTask = detectWorker2;
        detectWorker = detectWorker2;
        detectionTask = detectWorker2;
        finalStage = detectWorker2;
        sharpnessTask = callbacks;
        sharpnessWorker = callbacks;
        primaryStage = callbacks;
        primaryQueue = inputQueue;
        imageQueue = inputQueue;
        primaryRunner = frameProcessor;
        sharpnessSession = inputHandler;
        primaryMonitor = inputHandler;
        qualityWorker = qualityTask;
        secondaryStage = qualityTask;
        secondaryQueue = outputQueue;
        options = outputQueue;
        secondaryRunner = backEvents;
        qualitySession = qualitySlot;
        secondaryMonitor = qualitySlot;
        activeCapture = frameSource;
        flow = frameSource;
        lockState = frameStats;
        stateHolder = frameStats;
        monitor = frameStats;
        detectWorker1 = this.nativeLib;
        sharpnessLock = queueLock;
        frameLock = queueLock;
        // The detection history: its window, and how many of its outcomes make a problem (any
        // background or finger issue, and over-exposure).
        historySize = frameWidth;
        issueThreshold = frameHeight;
        overExposureThreshold = maxResults;
        refreshInterval = startTime;
        // The image size is read from CameraController2 once, at construction; later changes to
        // the camera dimensions are not picked up here.
        imageSize = new Size2(CameraController2.imageWidth, CameraController2.imageHeight);
        device = AppGlobals.session;
        config = new ActivityHandler.Params();
        // No capture profile or timer is handed to this constructor.
        scanProfile = null;
        timer = null;
        frameBuffer = new ImageBuffer();
        queuedCaptures = new ArrayList<QueuedCapture>();
        activeJobs2 = new ArrayList<CaptureSession>();
        pendingSessions = new ArrayList<CaptureSession>();
        captureRequests = new ArrayList<CaptureRequest2>();
        pendingLock = new Object();
        sessionLock = new Object();
        callbackLock = new Object();
        focusLock = new Object();
        errorLock = new Object();
        // createdAt and creationTime hold the same instant.
        createdAt = System.currentTimeMillis();
        creationTime = createdAt;
    }

    // True when current has no result, or when candidate ranks above current.
    public static boolean isBetterCandidate(FingerCaptureSession session, ScanSession candidate, ScanSession current) {
        // The candidate must rank strictly higher: larger hoverIndex first, then larger touchY,
        // then smaller previewHeight. For example, with hoverIndex 3 on both and touchY 10 against
        // 8, the result is true. If every value is equal the result is false, and a null candidate
        // or one without a result never wins over a current that has a result.
        if (current != null && current.result != null) {
            return candidate != null && candidate.result != null ? (candidate.result.hoverIndex > current.result.hoverIndex ? true : (candidate.result.hoverIndex < current.result.hoverIndex ? false : (candidate.result.touchY > current.result.touchY ? true : (candidate.result.touchY < current.result.touchY ? false : candidate.result.previewHeight < current.result.previewHeight)))) : false;
        } else {
            return true;
        }
    }

    public static void enqueueThread(FingerCaptureSession session, Thread thread) {
        // Threads start strictly one after another: a new thread only joins the waiting queue
        // unless nothing is active, and runWorker starts the next one when the running thread
        // finishes.
        AppLog.LogLevel level = AppLog.LogLevel.ApiDebug;
        AppLog.log(StringTable.get(1873564021), StringTable.get(772313368), level, StringTable.get(464251584));
        synchronized (session.threadLock) {
            AppLog.log(StringTable.get(1839136029), StringTable.get(1844145527), level, StringTable.get(1257760486));
            session.firstThreads.add(thread);
            AppLog.log(StringTable.get(340628677), StringTable.get(1578673407), level, StringTable.get(1984083286));
            // Nothing starts while one thread is active. Otherwise the oldest waiting thread is
            // taken, which is the one just added only when the queue was empty before.
            if (session.activeThreads.size() == 0) {
                AppLog.log(StringTable.get(1556098590), StringTable.get(1471804008), level, StringTable.get(200335608) + session.activeThreads.size());
                Thread next = session.firstThreads.get(0);
                if (next != null) {
                    AppLog.log(StringTable.get(860225520), StringTable.get(868824899), level, StringTable.get(1636235447) + next.getId());
                    // The thread leaves the waiting queue and enters activeThreads before start(),
                    // all under threadLock, so runWorker in the new thread always finds it listed.
                    session.firstThreads.remove(0);
                    AppLog.log(StringTable.get(1218097628), StringTable.get(1766439185), level, StringTable.get(1812914549) + session.firstThreads.size());
                    session.activeThreads.add(next);
                    AppLog.log(StringTable.get(1585707210), StringTable.get(1297715655), level, StringTable.get(1367646596) + session.activeThreads.size());
                    next.start();
                    AppLog.log(StringTable.get(1847363217), StringTable.get(1502180663), level, StringTable.get(2030959286) + next.getId());
                }
            }

        }

        AppLog.log(StringTable.get(538633922), StringTable.get(705841880), level, StringTable.get(1482038131));
    }

    public static void swapSharpnessSlot(FingerCaptureSession session) {
        // Takes at most one sharpness result per call and makes it the current one in
        // inputHandler, freeing the handle of the result it replaces.
        AppLog.LogLevel level = AppLog.LogLevel.ApiDebug;
        AppLog.log(StringTable.get(1367074869), StringTable.get(1144786485), level, StringTable.get(1610287727));
        // poll() does not block; with the queue empty nothing changes and the current result
        // stays.
        Object polled = session.inputQueue.poll();
        if (polled != null) {
            SharpnessCheckTask.SharpnessResult next = (SharpnessCheckTask.SharpnessResult) polled;
            synchronized (session.queueLock) {
                if (session.inputHandler.value != null) {
                    AppLog.log(StringTable.get(1184124791), StringTable.get(981471849), level, StringTable.get(485772597) + (((SharpnessCheckTask.SharpnessResult) session.inputHandler.value).result.options == null ? StringTable.get(1685463375) : Long.valueOf((((SharpnessCheckTask.SharpnessResult) session.inputHandler.value).result.options.getId()))));
                    // The old handle is freed only while it is still in the Sharpness state.
                    // offerForQuality switches a handle to Quality once the quality worker has
                    // accepted it, and such a handle is left for that stage to free.
                    if (((SharpnessCheckTask.SharpnessResult) session.inputHandler.value).result.options != null && ((SharpnessCheckTask.SharpnessResult) session.inputHandler.value).result.options.getState() == TaskStatus.Sharpness) {
                        session.nativeLib.freeIrHandle(((SharpnessCheckTask.SharpnessResult) session.inputHandler.value).result.options);
                    }
                }

                session.inputHandler.value = next;
                AppLog.log(StringTable.get(596048492), StringTable.get(532839966), level, StringTable.get(435772223) + (((SharpnessCheckTask.SharpnessResult) session.inputHandler.value).result.options == null ? StringTable.get(1123836890) : Long.valueOf((((SharpnessCheckTask.SharpnessResult) session.inputHandler.value).result.options.getId()))));
            }
        }

        AppLog.log(StringTable.get(622125630), StringTable.get(70027779), level, StringTable.get(1085470229));
    }

    public static boolean offerForQuality(FingerCaptureSession session) {
        // Passes the current sharpness result to the quality worker and returns whether it was
        // queued. The result is false when the slot is empty, the quality worker is paused, the
        // result has no handle, the handle is already in the Quality state, or the worker's queue
        // is full.
        AppLog.LogLevel level = AppLog.LogLevel.ApiDebug;
        AppLog.log(StringTable.get(1066171875), StringTable.get(1416365371), level, StringTable.get(239412536));
        boolean offered;
        synchronized (session.queueLock) {
            offerBlock: {
                // The labelled block lets the queued path skip the default of false assigned at
                // its end.
                if (session.inputHandler.value != null && !session.backEvents.paused) {
                    QualityCheckTask.QualityRequest request = session.qualityTask.new QualityRequest();
                    SharpnessCheckTask.SharpnessResult current = (SharpnessCheckTask.SharpnessResult) session.inputHandler.value;
                    request.target = current.result;
                    if (current.result.options != null && current.result.options.getState() != TaskStatus.Quality) {
                        // offer() does not block. On a full queue it returns false and the handle
                        // keeps its Sharpness state, so the same result can be offered again on a
                        // later call.
                        offered = session.backEvents.pendingQueue.offer(request);
                        if (offered) {
                            ((SharpnessCheckTask.SharpnessResult) session.inputHandler.value).result.options.setState(TaskStatus.Quality);
                        }
                        break offerBlock;
                    }
                }

                offered = false;
            }
        }

        AppLog.log(StringTable.get(1559996259), StringTable.get(594676256), level, offered ? StringTable.get(833663521) : StringTable.get(84964094));
        AppLog.log(StringTable.get(1604455014), StringTable.get(319769652), level, StringTable.get(1097722052));
        return offered;
    }

    public static void processDetectResult(FingerCaptureSession session) {
        // Moves the newest detection output on to the sharpness worker and always leaves
        // detectSession empty afterwards. On every path the intermediate detection result either
        // passes to the worker or is freed.
        AppLog.LogLevel level = AppLog.LogLevel.ApiDebug;
        AppLog.log(StringTable.get(1570676509), StringTable.get(254723316), level, StringTable.get(1468142852));
        synchronized (session.detectLock) {
            // The output is forwarded only while the sharpness worker is not paused; the else-if
            // branch frees it instead.
            if (session.detectSession.value != null && !session.frameProcessor.paused) {
                SharpnessCheckTask.SharpnessRequest request = session.callbacks.new SharpnessRequest();
                request.sample = ((DetectTask.DetectOutput) session.detectSession.value).overlay.sample;
                request.target = ((DetectTask.DetectOutput) session.detectSession.value).overlay.step;
                if (session.frameProcessor.pendingQueue.offer(request)) {
                    AppLog.log(StringTable.get(1212265525), StringTable.get(1785088363), level, StringTable.get(1684119109) + (request.sample == null ? StringTable.get(1630273782) : Long.valueOf((request.sample.getId()))));
                    // Once queued, the sample is removed from the native library's own list, so
                    // only the worker's consumer frees it from then on.
                    session.nativeLib.removeDtHandleFromList(request.sample);
                } else {
                    AppLog.log(StringTable.get(484799280), StringTable.get(1110931599), level, StringTable.get(689306607) + (request.sample == null ? StringTable.get(948227607) : Long.valueOf((request.sample.getId()))));
                    // The queue was full: the sample is freed at once and this frame is dropped.
                    session.nativeLib.freeDetectInterResult(request.sample);
                }
            } else if (session.detectSession.value != null) {
                AppLog.log(StringTable.get(1586965740), StringTable.get(727439519), level, StringTable.get(1530324478) + (((DetectTask.DetectOutput) session.detectSession.value).overlay.sample == null ? StringTable.get(1323752565) : Long.valueOf((((DetectTask.DetectOutput) session.detectSession.value).overlay.sample.getId()))));
                session.nativeLib.freeDetectInterResult(((DetectTask.DetectOutput) session.detectSession.value).overlay.sample);
            }
            session.detectSession.value = null;

        }

        AppLog.log(StringTable.get(60179959), StringTable.get(2065993001), level, StringTable.get(1721953867));
    }

    public static CaptureSession.PrintJobState nextJobState(CaptureSession.PrintJobState print, boolean preview) {
        // Next print-job state for a request; preview changes only NotReady, WaitToSend and
        // Sending. Examples: NotReady gives WaitToSend with preview and Ready without; Sending
        // gives Sent without preview; Ready, Sent and Failed always give Sending. finishCapture
        // and processPending pass preview as false.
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
            // The index is taken before anything changes and decides at the end whether the job
            // still has to be added to activeJobs.
            int idx = activeJobs.indexOf(printjob);
            CaptureSession.PrintJobState last_state = printjob.state;
            // A Sending target does not store Sending as the state. It runs saveCapture, which
            // sets Sent on success, while a failure is caught here and stores Failed. A Throwable
            // that is not an Exception passes through.
            if (state == CaptureSession.PrintJobState.Sending) {
                try {
                    saveCapture(printjob);
                } catch (Exception e) {
                    AppLog.log(StringTable.get(1711687504), StringTable.get(1086354398),
                            AppLog.LogLevel.Error,
                            StringTable.get(1868128800) + e.getMessage() + StringTable.get(632083793) + e.getCause());
                    synchronized (printjob.stateLock) {
                        printjob.state = CaptureSession.PrintJobState.Failed;
                    }
                }
                // A job that was already Failed before this call also has its capture reported as
                // canceled to the external callback, even when this save attempt succeeds.
                if (last_state == CaptureSession.PrintJobState.Failed && callback != null) {
                    AppLog.log(StringTable.get(548222473), StringTable.get(1483627168),
                            AppLog.LogLevel.Error, StringTable.get(1774886307));
                    ((ActivityHandler.CallbackWrapper) callback).outer.mExternalCallback.onCaptureCanceled();
                    ActivityHandler.logActivity();
                }
            } else if (state == CaptureSession.PrintJobState.WaitToSend || last_state == CaptureSession.PrintJobState.Failed) {
                if (callback != null) {
                    AppLog.log(StringTable.get(2010659863), StringTable.get(224528163),
                            AppLog.LogLevel.Error, StringTable.get(1617387820));
                    ((ActivityHandler.CallbackWrapper) callback).outer.mExternalCallback.onCaptureCanceled();
                    ActivityHandler.logActivity();
                }
            } else {
                synchronized (printjob.stateLock) {
                    // Every other target is stored as is, under the job's stateLock.
                    printjob.state = state;
                }
            }

            // Each job is listed at most once. Within processFrame's loop the job is already
            // listed, so this add never changes the list while it is being iterated.
            if (idx < 0) {
                activeJobs.add(printjob);
            }

        }
    }

    public final void processPendingJobs() {
        // Prepares the current step of the active session under frameSource.lock and stamps the
        // start time of each of the step's fingers.
        synchronized (frameSource.lock) {
            CaptureSession session = frameSource.session;
            if (session != null) {
                CaptureStep cursor = session.currentStep();
                if (cursor != null) {
                    // The step receives slotManager before prepare(), so the frame selection in
                    // startDetection can use it later.
                    cursor.slotManager = slotManager;
                    cursor.prepare();

                    for (ScanState2 detection : cursor.getStates()) {
                        if (detection != null) {
                            // The time is stamped on the session's own state for this finger,
                            // found by owner, rather than on the step's state object.
                            ScanState2 detection2 = frameSource.session.findState(detection.owner);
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
        if (cursor2 != null && cursor2.navigate(CaptureStep.StepDirection.Prev) == null) {
            focusAtCenter();
        }
    }

    /**
     * Posts a runnable for the capture slots to the UI thread once at least 2000 ms
     * have passed since lastFocusTime.
     */
    public final void checkTimeout() {
        // 0 means no focus area has been accepted yet, and -1 or below is treated the same way.
        // Example: with lastFocusTime 10000 and the clock at 12500, 2500 ms have passed and the
        // runnable is posted. Because lastFocusTime is not reset here, each later call posts it
        // again until focusAt accepts a new area.
        if (lastFocusTime <= 0) return;
        if (System.currentTimeMillis() - lastFocusTime >= 2000L) {
            CaptureSlots slots = captureSlots;
            // getClass() throws NullPointerException here when captureSlots is null, before
            // anything is posted.
            slots.getClass();
            ActivityHandler.getActivity().runOnUiThread(new GuardRunnable(slots));
        }
    }

    /**
     * Drains the quality-check output queue, freeing handles still in the quality state.
     */
    public final void drainDetectQueue() {
        // Although named after detection, this polls outputQueue, which carries QualityResult
        // objects. It runs until poll() returns null, so it empties only what is queued at that
        // moment.
        AppLog.LogLevel level = AppLog.LogLevel.ApiDebug;
        AppLog.log(StringTable.get(1461678361), StringTable.get(451325370), level, StringTable.get(3897183));

        while (true) {
            Object item = outputQueue.poll();
            if (item == null) {
                AppLog.log(StringTable.get(1461678361), StringTable.get(451325370), AppLog.LogLevel.ApiDebug, StringTable.get(206980060));
                return;
            }

            AppLog.log(StringTable.get(1461678361), StringTable.get(451325370), level, StringTable.get(1464279942) + item.getClass().getName());
            QualityCheckTask.QualityResult result = (QualityCheckTask.QualityResult) item;
            AppLog.log(StringTable.get(1461678361), StringTable.get(451325370), level, StringTable.get(118257628));
            // Only handles still in the Quality state are freed; a result without a handle or in
            // another state is dropped without a native call.
            if (result.result != null && result.result.task != null && result.result.task.getState() == TaskStatus.Quality) {
                TaskState handle = result.result.task;
                nativeLib.freeIrHandle(handle);
            }

            AppLog.log(StringTable.get(1461678361), StringTable.get(451325370), level, StringTable.get(1611413422) + outputQueue.size());
        }
    }

    /**
     * Drains the sharpness queue, freeing handles still in the sharpness state.
     */
    public final void drainSharpnessQueue() {
        // Polls inputQueue until it is empty and treats each item as a SharpnessResult.
        AppLog.LogLevel level = AppLog.LogLevel.ApiDebug;
        AppLog.log(StringTable.get(1755849691), StringTable.get(261480819), level, StringTable.get(652996377));

        while (true) {
            Object item = inputQueue.poll();
            if (item == null) {
                AppLog.log(StringTable.get(1755849691), StringTable.get(261480819), AppLog.LogLevel.ApiDebug, StringTable.get(675319454));
                return;
            }

            SharpnessCheckTask.SharpnessResult result = (SharpnessCheckTask.SharpnessResult) item;
            // Only handles still in the Sharpness state are freed; one that offerForQuality
            // already switched to Quality belongs to the quality stage.
            if (result.result != null && result.result.options != null && result.result.options.getState() == TaskStatus.Sharpness) {
                AppLog.log(StringTable.get(1755849691), StringTable.get(261480819), level, StringTable.get(1194989352));
                TaskState handle = result.result.options;
                nativeLib.freeIrHandle(handle);
                AppLog.log(StringTable.get(1755849691), StringTable.get(261480819), level, StringTable.get(1431611201));
            }

            AppLog.log(StringTable.get(1755849691), StringTable.get(261480819), AppLog.LogLevel.ApiDebug, StringTable.get(1775490013) + inputQueue.size());
        }
    }

    /**
     * Same object as queueLock.
     */
    public final Object sharpnessLock;

    public final DetectTask detectWorker;

    public final ArrayBlockingQueue<Object> imageQueue;

    public final QualityCheckTask qualityWorker;

    public final void advanceSequence() {
        // Moves the active session to its next step, or, when it was on its last step, hands the
        // session to pendingFrames and releases frameSource. Either way, both result queues are
        // drained afterwards.
        AppLog.log(StringTable.get(978373972), StringTable.get(2103366928), AppLog.LogLevel.ApiDebug, StringTable.get(202223406));
        logCaptureState(StringTable.get(2093834581));

        boolean hasNext = false;

        synchronized (frameSource.lock) {
            CaptureSession session = frameSource.session;
            if (session == null) {
                // no session to advance
            } else {
                int stepIdx = session.index;
                CaptureStep[] steps = session.steps;
                int totalSteps = steps == null ? 0 : steps.length;

                // Examples with three steps: index -1 moves to 0, index 1 moves to 2, and index 2
                // stays, ending the sequence. With no steps at all, index -1 still moves to 0 and
                // counts as having a next step, while any index of 0 or more ends the sequence.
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
                if (stepIdx >= 0 && stepIdx < (steps == null ? 0 : steps.length)) {
                    CaptureStep step = (steps != null && stepIdx >= 0 && stepIdx < steps.length ? steps[stepIdx] : null);
                    if (step != null) {
                        ScanState2[] states = step.getStates();
                        if (states != null && states.length > 0) {
                            for (ScanState2 ss : states) {
                                if (ss != null) {
                                    // As in processPendingJobs, the time goes on the session's own
                                    // state for the finger, found by owner.
                                    ScanState2 ours = frameSource.session.findState(ss.owner);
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

        // Per-step buffers are dropped on every advance.
        buffers = null;

        if (hasNext) {
            CaptureStep currentPoint = frameSource.currentPoint();
            // onSessionAdvanced runs here only when the new step has no previous step, in practice
            // when the session has just entered its first step.
            if (currentPoint == null || currentPoint.navigate(CaptureStep.StepDirection.Prev) == null) {
                this.captureSlots.onSessionAdvanced(this, false);
            }

            CaptureSession current = frameSource.session;
            if (current != null) {
                CaptureSlots slots = this.captureSlots;
                int newIdx = current.index;
                CaptureSession slotSession = slots.currentSession();
                // The slot view copies the new index and the new step's finger ids only when the
                // index is valid for the session the slots hold. The UI refresh is posted only
                // while both the screen and the slots exist.
                if (slotSession != null && newIdx >= 0) {
                    CaptureStep[] slotSteps = slotSession.steps;
                    if (newIdx <= (slotSteps != null ? slotSteps.length : 0) - 1) {
                        slots.stepIndex.set(newIdx);
                        slots.fingers = slots.currentSession().currentStep().fingerIds();
                        CaptureController manager = slots.outer;
                        if (manager.screen != null && manager.slots != null) {
                            ActivityHandler.getActivity().runOnUiThread(new ScanResultTask(manager, this));
                        }
                    }
                }
            }
        } else {
            this.captureSlots.onSessionAdvanced(this, false);
            CaptureSlots slots = this.captureSlots;
            if (slots != null) {
                CaptureController manager = slots.outer;
                if (manager.screen != null && manager.slots != null) {
                    ActivityHandler.getActivity().runOnUiThread(new ResultUpdater(manager, this, false));
                }
            }

            // The finished session is queued and the holder released under completedLock, so
            // processFrame does not see a half-finished handoff.
            synchronized (completedLock) {
                pendingFrames.add(frameSource.session);
                frameSource.release();
            }
        }

        // The queues are drained on every advance, so results computed for the step just left are
        // freed instead of being applied to the next one.
        drainDetectQueue();
        drainSharpnessQueue();

        AppLog.log(StringTable.get(1689583593), StringTable.get(22113240), AppLog.LogLevel.ApiDebug, StringTable.get(1575575577));
        logCaptureState(StringTable.get(1772790929));
    }

    public final void dumpThreadState() {
        String prefix = StringTable.get(1381897266);
        AppLog.log(StringTable.get(1807174879), StringTable.get(92069548), AppLog.LogLevel.ApiDebug, StringTable.get(579095279));

        // Both lists are logged under threadLock, so the counts and ids shown come from one
        // consistent moment.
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
        // The label is the owner of the first finger of the current step, or a fixed string-table
        // value when there is no session, step or finger.
        String sessionState = StringTable.get(519612119);

        if (frameSource != null) {
            CaptureSession lastSession = frameSource.session;
            CaptureStep currentPt = null;
            if (lastSession != null) {
                currentPt = frameSource.currentPoint();
            }
            ScanState2[] states = null;
            if (currentPt != null) {
                states = currentPt.getStates();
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
        // Reconciles the current step with captureSlots.active. Running with a Created step
        // prepares it, running with a Paused step starts it, and stopped with a Capturing step
        // stops it; every other combination leaves the step as it is.
        boolean isRunning = captureSlots.active;
        CaptureStep point = frameSource.currentPoint();

        if (point == null) {
            return;
        }
        StepState currentState = point.state;

        if (isRunning && currentState == StepState.Created) {
            processPendingJobs();

        } else if (isRunning && currentState == StepState.Paused) {
            CaptureSessionHolder session = frameSource;
            synchronized (session.lock) {
                // The current step is fetched again under the holder's lock, so start() and stop()
                // act on the step that is current at that moment, which may differ from the point
                // read above.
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
        // Each format picks one path on the state and one output type. CBMP and CWSQ use the clip
        // paths, WSQ uses path, YUV uses yuvPath and BMP uses name; any other format throws.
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
                filePath = state.path;
                imageType = ActivityHandler.CaptureImage.Type.WSQ;
                break;
            case YUV:
                filePath = state.yuvPath;
                imageType = ActivityHandler.CaptureImage.Type.YUV;
                break;
            // DYUV alone is decoded by the native library from the YUV file and returned at the
            // camera image size. It also alone checks its arguments, returning null when the
            // session or state is null.
            case DYUV: {
                if (session == null || state == null) {
                    return null;
                }
                String yuvPath = state.yuvPath;
                ActivityHandler.CaptureImage capImg = new ActivityHandler.CaptureImage();
                capImg.image = nativeLib.loadDecodedYuv(yuvPath);
                capImg.type = ActivityHandler.CaptureImage.Type.BMP;
                capImg.width = CameraController2.imageWidth;
                capImg.height = CameraController2.imageHeight;
                return capImg;
            }
            case BMP:
                filePath = state.name;
                imageType = ActivityHandler.CaptureImage.Type.BMP;
                break;
            default:
                throw new Exception(StringTable.get(914665060));
        }
        ActivityHandler.CaptureImage ci = new ActivityHandler.CaptureImage();
        // Without a native library the file is read through the static FpNativeLib.readFile
        // instead.
        if (nativeLib != null) {
            ci.image = nativeLib.getData(filePath);
        } else {
            ci.image = FpNativeLib.readFile(filePath);
        }
        ci.type = imageType;
        ci.width = session.width;
        ci.height = session.height;
        // YUV images carry width and height 0 rather than the session's size.
        if (format == ImageFormat.YUV) {
            ci.width = 0;
            ci.height = 0;
        }
        return ci;
    }

    public final ActivityHandler.CaptureResult[] buildCaptureResults(CaptureSession session) {
        AppLog.log(StringTable.get(530128708), StringTable.get(1136478128), AppLog.LogLevel.ApiDebug, StringTable.get(813770164));
        // When Open access is not granted, the library is asked about MinuCount and NFIQ access as
        // well.
        if (!nativeLib.checkAccessType(FpNativeLib.AccessType.Open)) {
            nativeLib.checkAccessType(FpNativeLib.AccessType.MinuCount);
            nativeLib.checkAccessType(FpNativeLib.AccessType.NFIQ);
        }
        ScanState2[] states = session.states;
        String sid = session.subjectId;
        // One result per finger state, in the session's state order; onCaptureReady relies on this
        // when it matches recapture flags and results by index.
        ActivityHandler.CaptureResult[] capResults = new ActivityHandler.CaptureResult[states.length];
        AppLog.log(StringTable.get(530128708), StringTable.get(1136478128), AppLog.LogLevel.ApiDebug, StringTable.get(1948596892) + sid);
        for (int ii = 0; ii < session.states.length; ++ii) {
            capResults[ii] = new ActivityHandler.CaptureResult();
            capResults[ii].fingerType = ActivityHandler.convertFingerType_ToCaptureProfile(session.states[ii].owner);
            capResults[ii].subjectId = sid;
            // The score fields are stored in general-purpose fields of the state: width holds the
            // NFIQ score, height the minutiae count, left the quality, and top, right and bottom
            // the clip variants. onCaptureReady compares width, or top in alt-metric mode, against
            // thresholdValue.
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
                // Six images are loaded per finger, each through its own file read or native call.
                // If one throws, the images after it stay null while the scores above are kept.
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

    // Stores the captured image in its slot and, after the last capture of the sequence,
    // decides whether fingers have to be recaptured
    public final void onCaptureReady(final CaptureRequest2 cap) {
        final String tag = StringTable.get(2063577192);
        final String method = StringTable.get(1476213561);
        final AppLog.LogLevel level = AppLog.LogLevel.ApiDebug;
        AppLog.log(tag, method, level, StringTable.get(1531218225));

        if (cap == null) {
            AppLog.log(StringTable.get(4477918), StringTable.get(1754762231), level, StringTable.get(1165951101));
            return;
        }

        if (cap.frame == null || cap.detection == null) {
            AppLog.log(StringTable.get(105284760), StringTable.get(1792097756), level, StringTable.get(690657075));
            return;
        }

        final CaptureSession session = cap.frame;
        final ScanState2 current = cap.detection;

        final CaptureSlots captureSlots = this.captureSlots;
        // The session check and the slot lookup run under captureSlots.lock, so pageIndex, the
        // slot count and the current session cannot change in between.
        synchronized (captureSlots.lock) {

            // Only store the image while this session is still the active one
            if (captureSlots.isCurrent(captureSlots.pageIndex.get()) && session == captureSlots.currentSession()) {

                // Resolve the slot index of this finger
                int fingerIndex = -1;
                // Fingers are matched by owner, so the first state with the same finger wins. When
                // no state matches, the index stays -1 and isSlotValid decides that no image is
                // stored.
                if (session.states != null) {
                    for (int i = 0; i < session.states.length; i++) {
                        if (current.owner == session.states[i].owner) {
                            fingerIndex = i;
                            break;
                        }
                    }
                }

                if (captureSlots.isSlotValid(fingerIndex)) {
                    final ImageBuffer imageBuffer = new ImageBuffer();

                    // The image is read from the state's name path, the same file
                    // buildCaptureImage uses for BMP.
                    final String path = imageBuffer.path = current.name;
                    imageBuffer.index = current.left;
                    imageBuffer.busy = current.enabled;
                    // The image buffer is marked cancelled only for a VerifyError status.
                    imageBuffer.cancelled = current.errorCode == CaptureStatus.VerifyError;

                    // The bytes come from the native library of the controller's active session,
                    // cast to this class, not necessarily from this session's own library.
                    final FpNativeLib lib = ((FingerCaptureSession) captureSlots.outer.activeSession).nativeLib;
                    byte[] data = (lib == null) ? null : lib.getData(path);
                    if (data != null) {
                        // ready marks that bytes were read; bitmap is still null when
                        // BitmapFactory cannot decode them.
                        imageBuffer.bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        imageBuffer.ready = true;
                    }

                    store: {
                        // The lock is already held by this thread, so this re-entry does not
                        // block. The slot is checked again just before the store.
                        synchronized (captureSlots.lock) {

                            // The slot may have become invalid while the image was decoded
                            if (!captureSlots.isSlotValid(fingerIndex)) {
                                break store;
                            }

                            captureSlots.images[fingerIndex] = imageBuffer;
                        }

                        final CaptureController controller = captureSlots.outer;
                        if (controller.screen != null && controller.activeSession != null) {
                            ActivityHandler.getActivity().runOnUiThread(new ItemRefresher(controller, this, fingerIndex));
                        }
                        // Filling the last slot signals that all slots are full; with a slot count
                        // of 4, that is slot index 3.
                        if (fingerIndex == captureSlots.slotCount.get() - 1) {
                            captureSlots.onSlotsFilled(this, true);
                        }
                    }
                }
            }
        }

        AppLog.log(StringTable.get(1728136306), StringTable.get(797118485), level, StringTable.get(73935482));

        // Check if this is the last capture of the last step
        final CaptureStep[] steps = cap.frame.steps;
        // This is the last capture when the last step has no finger states, or when this detection
        // is the very object in the last place of the last step's states. The match is by
        // identity, not by finger.
        final int lastIndex = (steps == null ? 0 : steps.length) - 1;
        final ScanState2[] lastStepStates = (steps == null || lastIndex < 0 || lastIndex >= steps.length
            ? null : steps[lastIndex]).getStates();
        boolean isLastCapture = lastStepStates == null || lastStepStates.length <= 0 || cap.detection == lastStepStates[lastStepStates.length - 1];

        AppLog.log(StringTable.get(605599150), StringTable.get(1114062246), level, StringTable.get(545382640));

        if (isLastCapture) {

            // Native sequence quality check
            if (AppConfig.CaptureOptions.verifySequence) {
                AppLog.log(StringTable.get(459744744), StringTable.get(311839498), level, StringTable.get(588510367));
                // Run once per sequence, before the recapture decision, and only when the
                // verifySequence option is on.
                this.nativeLib.checkSequence(cap.frame);
            }

            final CaptureSession tmpJob = cap.frame;
            final String recaptureTag = StringTable.get(149482115);

            // Fingers to recapture, or null when none
            ScanState2[] array = null;
            if (tmpJob == null) {
                array = null;
            } else {
                final ArrayList captured = tmpJob.captured;

                // release native resources held back from the capture
                this.nativeLib.clearAllIrHandles();

                switch (AppConfig.CaptureOptions.captureMode) {

                    // Internal mode picks the fingers itself. A value at or below thresholdValue
                    // counts as good. Example: thresholdValue 3, primaryFingers {LI, RI},
                    // minPrimary 2, LI at 2 and RI at 4. Then pCount is 1, missingPrimary holds,
                    // and RI is selected because 4 > 3.
                    case Internal:
                    {
                        final ArrayList<ScanState2> states = new ArrayList<ScanState2>();
                        if (tmpJob.states == null) {
                            array = null;
                            break;
                        }
                        int seqErrors = 0; // count of missing fingers
                        for (final ScanState2 obj3 : tmpJob.states) {
                            final CaptureStatus status = obj3.errorCode;
                            if (status == CaptureStatus.SequentialError || status == CaptureStatus.SequentialErrorThreshold) {
                                ++seqErrors;
                            }
                        }
                        // With no sequence errors and at least minCount captures, nothing is
                        // recaptured and the quality counts below are skipped. A negative minCount
                        // disables this shortcut.
                        if (seqErrors <= 0 && AppConfig.CaptureOptions.minCount >= 0 && captured.size() >= AppConfig.CaptureOptions.minCount) {
                            array = null;
                            break;
                        }

                        int pCount = 0; // for only good primary fingers
                        int sCount = 0; // for only good secondary fingers

                        // step 1: count good primary and secondary fingers
                        for (final ScanState2 sprite4 : tmpJob.states) {
                            int value;
                            if (AppConfig.CaptureOptions.useAltMetric) {
                                value = sprite4.top;
                            } else {
                                value = sprite4.width;
                            }
                            if (value > AppConfig.CaptureOptions.thresholdValue) {
                                continue;
                            }

                            boolean good = false;

                            FingerId[] primaryFingers = AppConfig.CaptureOptions.primaryFingers;
                            final FingerId owner = sprite4.owner;
                            if (primaryFingers != null && primaryFingers.length > 0) {
                                for (final FingerId owner2 : primaryFingers) {
                                    if (owner2 == owner) {
                                        good = true;
                                        break;
                                    }
                                }
                            }

                            if (good) {
                                ++pCount;
                                continue;
                            }

                            if (value > AppConfig.CaptureOptions.thresholdValue) {
                                continue;
                            }

                            // search secondary fingers
                            FingerId[] secondaryFingers = AppConfig.CaptureOptions.secondaryFingers;
                            if (secondaryFingers != null && secondaryFingers.length > 0) {
                                for (final FingerId owner3 : secondaryFingers) {
                                    if (owner3 == owner) {
                                        ++sCount;
                                        break;
                                    }
                                }
                            }
                        }

                        // missing good primary fingers?
                        final boolean missingPrimary = (pCount < AppConfig.CaptureOptions.minPrimary);

                        // missing good secondary fingers?
                        final boolean missingSecondary = (sCount < AppConfig.CaptureOptions.minSecondary);

                        // step 2: select sequence errors and poor captures of missing finger groups
                        for (final ScanState2 obj12 : tmpJob.states) {

                            int value;
                            if (AppConfig.CaptureOptions.useAltMetric) {
                                value = obj12.top;
                            } else {
                                value = obj12.width;
                            }

                            final CaptureStatus status2 = obj12.errorCode;
                            // A finger with a sequence error is always selected, whatever its
                            // value.
                            if (status2 == CaptureStatus.SequentialError || status2 == CaptureStatus.SequentialErrorThreshold) {
                                states.add(obj12);
                            } else {
                                // check if primary finger
                                boolean isPrimary = false;
                                FingerId[] primaryFingers2 = AppConfig.CaptureOptions.primaryFingers;
                                final FingerId owner5 = obj12.owner;
                                if (primaryFingers2 != null && primaryFingers2.length > 0) {
                                    for (final FingerId owner6 : primaryFingers2) {
                                        if (owner6 == owner5) {
                                            isPrimary = true;
                                            break;
                                        }
                                    }
                                }
                                // A primary finger is selected only when its own value is poor and
                                // too few primary fingers were good overall; the secondary test
                                // below works the same way.
                                if (isPrimary && value > AppConfig.CaptureOptions.thresholdValue && missingPrimary) {
                                    states.add(obj12);
                                    continue;
                                }

                                // check if secondary finger
                                boolean isSecondary = false;
                                FingerId[] secondaryFingers = AppConfig.CaptureOptions.secondaryFingers;
                                if (secondaryFingers != null && secondaryFingers.length > 0) {
                                    for (final FingerId owner8 : secondaryFingers) {
                                        if (owner8 == owner5) {
                                            isSecondary = true;
                                            break;
                                        }
                                    }
                                }
                                if (isSecondary && value > AppConfig.CaptureOptions.thresholdValue && missingSecondary) {
                                    states.add(obj12);
                                }
                            }
                        }

                        // step 3: compile the list of fingers to recapture
                        if (states.size() == 0) {
                            array = null;
                        } else {
                            array = new ScanState2[states.size()];
                            int i = 0;
                            while (i < states.size()) {
                                array[i] = (ScanState2) states.get(i);
                                ++i;
                            }
                        }
                        break;
                    }
                    // External mode lets the external callback choose. Flag k selects states[k],
                    // and only the first min(flags, states) entries are compared. Example: flags
                    // [false, true] with four states select states[1] alone.
                    case External: {

                        AppLog.log(recaptureTag, StringTable.get(2027174514), level, StringTable.get(437504552));

                        final String recaptureMethod = StringTable.get(1934530536);
                        AppLog.log(recaptureTag, recaptureMethod, level, StringTable.get(52946456));

                        // The full results, with images loaded, are built only to ask the external
                        // callback.
                        final ActivityHandler.CaptureResult[] captureResults = buildCaptureResults(tmpJob);

                        AppLog.log(recaptureTag, recaptureMethod, level, StringTable.get(341921000));

                        final boolean[] recaptureFlags = ((ActivityHandler.CallbackWrapper) this.callback).outer.mExternalCallback
                                .getRecaptureFingers(captureResults);

                        AppLog.log(recaptureTag, recaptureMethod, level, StringTable.get(444044808));

                        final ArrayList<ScanState2> list5 = new ArrayList<ScanState2>();

                        if (tmpJob.states == null || recaptureFlags == null) {
                            array = null;
                        } else {
                            int k = 0;
                            while (k < Math.min(recaptureFlags.length, tmpJob.states.length)) {
                                if (recaptureFlags[k]) {
                                    list5.add(tmpJob.states[k]);
                                }
                                ++k;
                            }
                            if (list5.size() == 0) {
                                array = null;
                            } else {
                                array = new ScanState2[list5.size()];
                                int n3 = 0;
                                while (n3 < list5.size()) {
                                    array[n3] = (ScanState2) list5.get(n3);
                                    ++n3;
                                }
                            }
                        }
                        break;
                    }
                    // Any other capture mode recaptures nothing.
                    default:
                        array = null;
                        break;
                }

                final boolean verbose = AppConfig.CaptureOptions.verbose;
                final String closing = StringTable.get(397315426);
                final String separator = StringTable.get(1196149912);
                final String logMethod = StringTable.get(1583912247);
                final String logTag = StringTable.get(1798102164);

                // captured fingers with their quality values
                String fingerOrder = StringTable.get(1997859517);
                for (int i = 0; i < tmpJob.states.length; i++) {

                    ScanState2 state = tmpJob.states[i];
                    if (state != null) {

                        if (i > 0) {
                            fingerOrder += separator;
                        }

                        String segment = state.owner.toString() + StringTable.get(681357772);
                        fingerOrder += segment;

                        // Each finger is logged with width * 100 + left, so width 2 and left 57
                        // appear as 257.
                        String statusMessage = (state.width * 100 + state.left) + "";
                        fingerOrder += statusMessage;
                    }
                }
                fingerOrder += closing;

                // fingers selected for recapture
                String recaptureList;
                if (array == null) {
                    recaptureList = StringTable.get(1663912733);
                } else {
                    recaptureList = StringTable.get(1969481697);
                    for (int i = 0; i < array.length; i++) {

                        ScanState2 state = array[i];
                        if (state != null) {

                            if (i > 0) {
                                recaptureList += separator;
                            }

                            recaptureList += state.owner.toString();
                        }
                    }
                    recaptureList += closing;
                }

                AppLog.log(logTag, logMethod, level, StringTable.get(233198008) + captured.size() + StringTable.get(200056221)
                        + AppConfig.CaptureOptions.minCount + StringTable.get(1213633867)
                        + AppConfig.CaptureOptions.captureMode.toString() + StringTable.get(433626029));
                AppLog.log(logTag, logMethod, level, StringTable.get(1543866895) + fingerOrder);
                AppLog.log(logTag, logMethod, level, StringTable.get(606021907) + recaptureList);
            }

            // A non-null selection either shows a dialog, when showRecaptureMessage is on, or
            // regroups the fingers for recapture at once.
            if (array != null) {

                if (AppConfig.CaptureOptions.showRecaptureMessage) {

                    final CaptureSession recaptureJob = cap.frame;
                    if (this.captureSlots != null) {

                        // The results are built again, images included, so the dialog and the
                        // external callback see the marked fingers.
                        final ActivityHandler.CaptureResult[] captureResults2 = this.buildCaptureResults(recaptureJob);

                        // mark every result whose finger is to be recaptured
                        for (int ii = 0; ii < captureResults2.length; ii++) {
                            final ActivityHandler.CaptureResult finger2 = captureResults2[ii];
                            for (int jj = 0; jj < array.length; jj++) {
                                ScanState2 reFinger = array[jj];
                                if (reFinger != null) {
                                    final ActivityHandler.CaptureProfile.FingerType fingerType = finger2.fingerType;
                                    // FingerType is turned into FingerId by ordinal, so both enums
                                    // must list their fingers in the same order.
                                    if (reFinger.owner == ((fingerType == null) ? null : FingerId.values()[fingerType.ordinal()])) {
                                        finger2.isRecapturing = true;
                                    }
                                }
                            }
                        }

                        String recaptureMessage;

                        ScanEventListener prompter = this.callback;

                        // the external callback may supply its own dialog message
                        if (prompter != null) {
                            recaptureMessage = ((ActivityHandler.CallbackWrapper) prompter).outer.mExternalCallback
                                    .getRecaptureDialogMessage(captureResults2);
                        } else {
                            recaptureMessage = null;
                        }

                        // default recapture message here
                        if (recaptureMessage == null) {
                            final int validRecaptureCount = array.length;
                            final FingerId[] validFingers = new FingerId[validRecaptureCount];
                            for (int h = 0; h < array.length; h++) {
                                validFingers[h] = array[h].owner;
                            }

                            final String comma = StringTable.get(1508508134);
                            final StringBuilder message = new StringBuilder();
                            if (validRecaptureCount <= 0) {
                                AppConfig.PromptLabels.recaptureMessage = StringTable.get(370433964);
                            }
                            boolean hasLeftThumb = false;
                            boolean hasLeftIndex = false;
                            boolean hasLeftMiddle = false;
                            boolean hasRightThumb = false;
                            boolean hasRightIndex = false;
                            boolean hasRightMiddle = false;

                            // collect the finger groups to name in the message
                            for (int j = 0; j < validRecaptureCount; j++) {
                                final FingerId validFinger = validFingers[j];
                                // Fingers are grouped for the message. An index finger also names
                                // the middle-finger group, and middle, ring and little fingers all
                                // name it. Example: LT, LR and RI give the left-thumb,
                                // left-middle, right-index and right-middle labels, in that order,
                                // joined by the comma string.
                                switch (validFinger) {
                                    case LT: {
                                        hasLeftThumb = true;
                                        break;
                                    }
                                    case LI: {
                                        hasLeftIndex = true;
                                        hasLeftMiddle = true;
                                        break;
                                    }
                                    case LM:
                                    case LR:
                                    case LL: {
                                        hasLeftMiddle = true;
                                        break;
                                    }
                                    case RT: {
                                        hasRightThumb = true;
                                        break;
                                    }
                                    case RI: {
                                        hasRightIndex = true;
                                        hasRightMiddle = true;
                                        break;
                                    }
                                    case RM:
                                    case RR:
                                    case RL: {
                                        hasRightMiddle = true;
                                        break;
                                    }
                                    default:
                                        break;
                                }
                            }
                            message.append(StringTable.get(1564790032));
                            int validCount = 0;
                            if (hasLeftThumb) {
                                message.append(AppConfig.PromptLabels.leftThumbLabel);
                                ++validCount;
                            }
                            if (hasLeftIndex) {
                                if (validCount > 0) {
                                    message.append(comma);
                                }
                                message.append(AppConfig.PromptLabels.leftIndexLabel);
                                ++validCount;
                            }
                            if (hasLeftMiddle) {
                                if (validCount > 0) {
                                    message.append(comma);
                                }
                                message.append(AppConfig.PromptLabels.leftMiddleLabel);
                                ++validCount;
                            }
                            if (hasRightThumb) {
                                if (validCount > 0) {
                                    message.append(comma);
                                }
                                message.append(AppConfig.PromptLabels.rightThumbLabel);
                                ++validCount;
                            }
                            if (hasRightIndex) {
                                if (validCount > 0) {
                                    message.append(comma);
                                }
                                message.append(AppConfig.PromptLabels.rightIndexLabel);
                                ++validCount;
                            }
                            if (hasRightMiddle) {
                                if (validCount > 0) {
                                    message.append(comma);
                                }
                                message.append(AppConfig.PromptLabels.rightMiddleLabel);
                            }
                            message.append(StringTable.get(1268286744));
                            // The message is kept in the static
                            // AppConfig.PromptLabels.recaptureMessage, so it replaces any earlier
                            // value for the whole process.
                            AppConfig.PromptLabels.recaptureMessage = message.toString();
                        } else {

                            AppConfig.PromptLabels.recaptureMessage = recaptureMessage;

                        }

                        // cancelling is allowed only without missing fingers and once enough captures were made
                        boolean cancelCapture = false;
                        if (array.length > 0) {
                            boolean hasSequenceError = false;
                            for (int k = 0; k < array.length; k++) {
                                final CaptureStatus status3 = array[k].errorCode;
                                if (status3 == CaptureStatus.SequentialError || status3 == CaptureStatus.SequentialErrorThreshold) {
                                    hasSequenceError = true;
                                    break;
                                }
                            }
                            // Example: two fingers selected for quality alone, with
                            // captured.size() 5 and minCaptured 4, allow canceling. Any selected
                            // finger with a sequence error forbids it.
                            if (!hasSequenceError && recaptureJob.captured.size() >= AppConfig.CaptureOptions.minCaptured) {
                                cancelCapture = true;
                            }
                        }

                        final CaptureSlots dispatcher = this.captureSlots;
                        if (dispatcher.outer.screen != null) {

                            // The dialog is posted only while a screen exists. Without one, this
                            // method neither regroups nor finishes the capture.
                            ActivityHandler.getActivity().runOnUiThread(new ShowDialogRunnable(dispatcher, this, recaptureJob, array, cancelCapture));

                        }
                    }

                } else {
                    // With no dialog configured, recapture steps are built at once.
                    regroupFingers(cap.frame, array);
                }

            } else {
                // do not recapture
                finishCapture(cap.frame);
            }
        }

        AppLog.log(StringTable.get(1749492197), StringTable.get(814666953), AppLog.LogLevel.ApiDebug, StringTable.get(1083039475));
    }

    // Completes the capture: clears the busy flag, updates the job state and reports the result
    public final void finishCapture(final CaptureSession job) {

        if (this.activityCallback != null && ActivityHandler.mTorchMode != null) {
            ActivityHandler.mTorchMode.getClass();
        }

        // update session state to not busy
        synchronized (job.lock) {
            // The busy flag is cleared under the job's own lock before any notification goes out.
            job.busy = false;
        }

        final CaptureSlots captureSlots = this.captureSlots;
        final Object fm = captureSlots.outer.screen;
        if (fm != null && (Object) this != fm && (Object) this != fm) {
            ActivityHandler.getActivity().runOnUiThread(new FingerTypesUpdater(captureSlots, this));
        }

        // Log capture completed
        final FpNativeLib nativeLib = this.nativeLib;
        if (nativeLib != null) {
            // The capture is reported to the native library only when one exists.
            nativeLib.logCaptureCompleted(job);
        }

        final String tag = StringTable.get(776529460);
        final String method = StringTable.get(2003407376);
        final AppLog.LogLevel level = AppLog.LogLevel.ApiDebug;
        AppLog.log(tag, method, level, StringTable.get(276802180));

        // Trace: a Ready job goes to Sending, which saves its files and then stores Sent. A
        // NotReady job becomes Ready and is added to activeJobs, and the next processFrame sends
        // it through processPending.
        this.updateJobState(job, nextJobState(job.state, false));

        AppLog.log(StringTable.get(960781560), StringTable.get(847854057), level, StringTable.get(1442161925));

        if (this.callback != null) {

            AppLog.log(StringTable.get(1441231879), StringTable.get(29155245), level, StringTable.get(1810369148));

            final ScanEventListener prompter = this.callback;

            // The job's directory name is passed to the external callback as the output path.
            final String outputPath = job.directoryName;
            ((ActivityHandler.CallbackWrapper) prompter).outer.mExternalCallback.onCaptureProcessed(outputPath);
            ActivityHandler.logActivity();

            AppLog.log(StringTable.get(1176202282), StringTable.get(1034476485), level, StringTable.get(1293586807));
        }
    }

    public SaveTarget saveTarget;

    public CaptureController owner;

    public CaptureSlots sessionListener;

    public final ActivityHandler.Params config;

    public final Object frameLock;

    public long timeoutStart;

    public long lastUpdate;

    public boolean refreshRequested;

    public long lastRefresh;

    public final long refreshInterval;

    public final ActivityHandler.CaptureProfile scanProfile;

    public final CaptureSessionHolder activeCapture;

    public ScanEventListener saveListener;

    public final class PendingCapture {
        public CaptureSession request;
        public ScanState2 finger;
    }

    public final void processFrame(FrameData frame) {
        // Runs once per camera frame on the calling thread. It refreshes the debug overlays, sends
        // Ready jobs, reports completed requests, updates the status and focus, then runs
        // detection and leaves its output in detectSession.
        if (callback != null) {
            CaptureSessionHolder capture = activeCapture;
            if (capture != null) {
                CaptureStep step = capture.currentPoint();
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
        DetectTask worker = detectWorker;
        // getClass() throws here when the DetectTask is null, before any other work is done.
        worker.getClass();
        String tag = StringTable.lookup(1300003421);
        String method = StringTable.lookup(692996235);
        AppLog.Level level = AppLog.Level.ApiDebug;
        AppLog.log(tag, method, level, StringTable.lookup(1532889769));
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
        String deviceText = builder.append(model == null ? StringTable.lookup(1390528742) : model)
                .append(StringTable.lookup(1578622782)).append(device.osVersion)
                .append(StringTable.lookup(140779814)).append(device.cameraId)
                .append(StringTable.lookup(1637182826)).append(device.resolution)
                .append(StringTable.lookup(540260106)).append(device.torchSupported).toString();
        // The two overlay texts are posted only with debug and overlay enabled and their views
        // present.
        if (AppGlobals.fpNativeLib != null && ScanScreen.overlayTop != null && AppConfig.CaptureOptions.debugEnabled
                && AppConfig.CaptureOptions.showOverlay) {
            ActivityHandler.getActivity().runOnUiThread(new DispatchTask(statsText, 0));
        }
        if (AppGlobals.fpNativeLib != null && ScanScreen.overlayBottom != null && AppConfig.CaptureOptions.debugEnabled
                && AppConfig.CaptureOptions.showOverlay) {
            ActivityHandler.getActivity().runOnUiThread(new DeferredUiAction(deviceText, 1));
        }
        AppLog.log(StringTable.lookup(1148620899), StringTable.lookup(1079652660), level,
                StringTable.lookup(1053146505));
        // updateJobState takes jobLock again, which is re-entrant, and never adds a job that is
        // already in activeJobs, so the iteration here is not disturbed.
        synchronized (jobLock) {
            AppLog.log(StringTable.lookup(1245561988), StringTable.lookup(1396131568), level,
                    StringTable.lookup(1555520424));
            if (activeJobs.size() <= 0) {
                AppLog.log(StringTable.lookup(84433748), StringTable.lookup(1620987715), level,
                        StringTable.lookup(1981271738));
            } else {
                for (CaptureSession pending : activeJobs) {
                    processPending(pending);
                }
                activeJobs.clear();
                AppLog.log(StringTable.lookup(1959471537), StringTable.lookup(1978293721),
                        AppLog.Level.ApiDebug, StringTable.lookup(1990879804));
            }
        }
        // Completed requests are reported and cleared under completedLock, the lock
        // advanceSequence uses for its handoff.
        synchronized (completedLock) {
            if (completed.size() > 0) {
                for (CaptureRequest2 request : completed) {
                    sessionListener.onRequestDone(this, request.frame);
                }
                completed.clear();
            }
        }
        // A negative timeoutStart disables this status. Otherwise it is set on every frame from
        // 3000 ms after timeoutStart onward.
        if (timeoutStart >= 0L && System.currentTimeMillis() - timeoutStart >= 3000L) {
            setStatus(StringTable.lookup(607909852));
        }
        // Shows the last sharpness or quality error, if one arrived since the previous frame.
        updateStatus();
        String tag2 = StringTable.lookup(17563953);
        String method2 = StringTable.lookup(1602423404);
        AppLog.Level level2 = AppLog.Level.ApiDebug;
        AppLog.log(tag2, method2, level2, StringTable.lookup(1259347975));
        if (scanProfile != null) {
            String label = frame.name;
            if (label == null || label.equalsIgnoreCase(StringTable.lookup(315687962))) {
                frame.name = StringTable.lookup(223940866);
            }
        }
        worker.reset();
        frameProcessor.getClass();
        DetectTask.DetectInput input = detectTask.new DetectInput();
        input.frame = frame;
        synchronized (worker) {
            if (frame != null) {
                Math.abs(frame.score - 10.0);
            }
            long now = System.currentTimeMillis();
            long elapsed = now - lastRefresh;
            // Example: after a refresh at time 10000, the next one comes on the first frame at or
            // after 12500 unless refreshRequested forces it earlier. The check runs under the
            // worker's monitor.
            if (refreshRequested || elapsed >= refreshInterval) {
                triggerRefresh();
            }
        }
        // createRdn runs detection on this thread and returns an output even when process()
        // throws, so the result is non-null for a non-null input.
        DetectTask.DetectOutput result = (DetectTask.DetectOutput) detectTask.createRdn(input);
        synchronized (detectLock) {
            // An output that processDetectResult has not taken yet is freed and replaced, so only
            // the newest frame's detection survives.
            Object previous = detectSession.value;
            if (previous != null) {
                nativeLib.freeDetectInterResult(((DetectTask.DetectOutput) previous).overlay.sample);
            }
            detectSession.value = result;
        }
        AppLog.log(StringTable.lookup(223211560), StringTable.lookup(548383965), level2,
                StringTable.lookup(909096257));
    }

    public final void regroupFingers(CaptureSession request, ScanState2[] images) {
        // Rebuilds the steps of request so that only the given fingers are captured again. This
        // happens only when no other session is active, and it then installs request as the active
        // one. Nothing is done for a null request, null images, or while a different session is
        // active.
        if (request != null) {
            CaptureSession current = activeCapture.session;
            if ((current == null || current == request) && images != null) {
                FingerId[] fingers = new FingerId[images.length];
                for (int i = 0; i < images.length; i++) {
                    fingers[i] = images[i].owner;
                }
                ArrayList wanted = new ArrayList<>(Arrays.asList(fingers));
                ArrayList steps = new ArrayList<>();
                ArrayList group = new ArrayList<>();
                ArrayList selected = new ArrayList<>();
                ArrayList selectedIndexes = new ArrayList<>();
                ArrayList groupIndexes = new ArrayList<>();
                // Fresh, selected scan states are made in request.states order, not in the order
                // of images. A finger listed in duplicatedFingers gets a second copy with the same
                // index, and a finger given twice in images is added twice.
                if (request.states != null) {
                    for (int i = 0; i < request.states.length; i++) {
                        for (int j = 0; j < wanted.size(); j++) {
                            if (request.states[i].owner == wanted.get(j)) {
                                ScanState2 image = new ScanState2(request.states[i].owner);
                                synchronized (image.lock) {
                                    image.selected = true;
                                }
                                selected.add(image);
                                selectedIndexes.add(Integer.valueOf(i));
                                FingerId finger = image.owner;
                                FingerId[] duplicated = AppConfig.CaptureOptions.duplicatedFingers;
                                if (duplicated != null && duplicated.length > 0) {
                                    for (FingerId candidate : duplicated) {
                                        if (candidate == finger) {
                                            ScanState2 copy = new ScanState2(request.states[i].owner);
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
                    // Consecutive copies of one finger fall into the same group. A finger listed
                    // in singleFingerCaptures instead gets its own completed OneFinger step at
                    // once.
                    if (selected.size() != 0) {
                        FingerId previousFinger = null;
                        for (int i = 0; i < selected.size(); i++) {
                            ScanState2 image = (ScanState2) selected.get(i);
                            if (image != null) {
                                FingerId finger = image.owner;
                                grouping: {
                                    if (previousFinger != null && finger == previousFinger) {
                                        group.add(image);
                                        groupIndexes.add(selectedIndexes.get(i));
                                    } else {
                                        FingerId[] singles = AppConfig.CaptureOptions.singleFingerCaptures;
                                        if (singles != null && singles.length > 0) {
                                            for (FingerId single : singles) {
                                                if (single == finger) {
                                                    CaptureStep step = new CaptureStep(
                                                            new ScanState2[]{(ScanState2) selected.get(i)},
                                                            new Integer[]{(Integer) selectedIndexes.get(i)},
                                                            TouchMode.OneFinger,
                                                            ((ScanState2) selected.get(i)).owner);
                                                    step.generated = true;
                                                    step.setTargets(new ScanState2[]{image});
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
                                    // The group stays open only while both the current and the
                                    // next finger map through FingerSwitch.ORDINALS to 2..5, or
                                    // both to 7..10, or the current one maps outside both ranges.
                                    // A thumb (LT or RT), a change of range or the last selected
                                    // finger flushes it. Example: entries 3 then 4 keep it open,
                                    // while 3 then 8 flush it.
                                    if (group.size() > 0) {
                                        check: {
                                            if (selected.size() > 0 && i < selected.size() && i >= 0
                                                    && i != selected.size() - 1) {
                                                ScanState2 currentImage = (ScanState2) selected.get(i);
                                                ScanState2 nextImage = (ScanState2) selected.get(i + 1);
                                                if (currentImage != null && nextImage != null) {
                                                    FingerId currentFinger = currentImage.owner;
                                                    FingerId nextFinger = nextImage.owner;
                                                    if (currentFinger != FingerId.LT && currentFinger != FingerId.RT) {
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
                                        ScanState2[] grouped = new ScanState2[size];
                                        for (int j = 0; j < size; j++) {
                                            grouped[j] = (ScanState2) group.get(j);
                                        }
                                        // Each finger of the group gets its own completed
                                        // FourFinger step. All of them share the ordered array and
                                        // the indexes 0 to 3 and target one finger each. They are
                                        // linked Next in group order; steps of different groups
                                        // are not linked.
                                        ScanState2[] ordered = request.orderFingers(grouped, new Integer[size]);
                                        int j = 0;
                                        CaptureStep previousStep = null;
                                        while (j < size) {
                                            CaptureStep step = new CaptureStep(ordered, new Integer[]{0, 1, 2, 3},
                                                    TouchMode.FourFinger, grouped[j].owner);
                                            step.generated = true;
                                            synchronized (step.lock) {
                                                step.completed = true;
                                                step.notifyCompleted();
                                            }
                                            step.setTargets(new ScanState2[]{grouped[j]});
                                            steps.add(step);
                                            if (previousStep != null) {
                                                previousStep.link(step, CaptureStep.StepDirection.Next);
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
                        // Reject reasons are set only when the request already had steps. Any
                        // sequence error anywhere in request.states marks every new target
                        // Sequential, not just the failing finger; otherwise a target whose reason
                        // is still None gets Quality.
                        request.regrouped = true;
                        CaptureStep[] oldSteps = request.steps;
                        String reasonSeparator = StringTable.lookup(643495182);
                        String statusSeparator = StringTable.lookup(1078060332);
                        String tag = StringTable.lookup(1149491458);
                        String method = StringTable.lookup(461294903);
                        if (oldSteps != null) {
                            ScanState2[] requestFingers = request.states;
                            for (int i = 0; i < steps.size(); i++) {
                                CaptureStep step = (CaptureStep) steps.get(i);
                                if (step != null) {
                                    for (int j = 0; j < step.getTargets().length; j++) {
                                        ScanState2 image = step.getTargets()[j];
                                        if (image != null) {
                                            if (requestFingers == null) {
                                                AppLog.log(tag, method, AppLog.Level.Error,
                                                        StringTable.lookup(2044848012));
                                                image.rejectReason = RejectReason.Quality;
                                            } else {
                                                for (int k = 0; k < requestFingers.length; k++) {
                                                    CaptureStatus status = requestFingers[k].errorCode;
                                                    if (status == CaptureStatus.SequentialError
                                                            || status == CaptureStatus.SequentialErrorThreshold) {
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
                            ScanState2[] allFingers = request.states;
                            for (int i = 0; i < allFingers.length; i++) {
                                ScanState2 image = allFingers[i];
                                if (image != null) {
                                    AppLog.log(tag, method, AppLog.Level.ApiDebug,
                                            CallbackUtils.buildString(i, StringTable.lookup(292095951),
                                                    StringTable.lookup(30220131)).append(image.owner)
                                            .append(statusSeparator).append(image.errorCode).append(reasonSeparator)
                                            .append(image.rejectReason).toString());
                                }
                            }
                            for (int i = 0; i < oldSteps.length; i++) {
                                CaptureStep step = oldSteps[i];
                                if (step != null) {
                                    ScanState2[] stepFingers = step.fingerSlots;
                                    if (stepFingers != null) {
                                        for (int j = 0; j < stepFingers.length; j++) {
                                            ScanState2 image = stepFingers[j];
                                            if (image != null) {
                                                AppLog.log(tag, method, AppLog.Level.ApiDebug,
                                                        MessagePrefix.buildMessage(i, j, StringTable.lookup(350637719),
                                                                StringTable.lookup(1048225022), statusSeparator)
                                                        .append(image.errorCode).append(reasonSeparator)
                                                        .append(image.rejectReason).toString());
                                            }
                                        }
                                    }
                                }
                            }
                            for (int i = 0; i < steps.size(); i++) {
                                CaptureStep step = (CaptureStep) steps.get(i);
                                if (step != null) {
                                    ScanState2[] stepFingers = step.fingerSlots;
                                    if (stepFingers != null) {
                                        for (int j = 0; j < stepFingers.length; j++) {
                                            ScanState2 image = stepFingers[j];
                                            if (image != null) {
                                                AppLog.log(tag, method, AppLog.Level.ApiDebug,
                                                        MessagePrefix.buildMessage(i, j, StringTable.lookup(1667965481),
                                                                StringTable.lookup(1156519092),
                                                                StringTable.lookup(787764438))
                                                        .append(image.rejectReason).toString());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The old steps go to stepHistory. An index of -1 makes the next
                        // advanceSequence start at step 0.
                        request.stepHistory.add(request.steps);
                        request.steps = new CaptureStep[steps.size()];
                        for (int i = 0; i < steps.size(); i++) {
                            request.steps[i] = (CaptureStep) steps.get(i);
                        }
                        request.index = -1;
                        request.stepActive = false;
                    }
                }
                // The fingers passed in that have a sequential reject reason or a sequential error
                // are removed from the native sequence check, and the check is reset. A finger
                // with both is listed twice.
                ArrayList sequential = new ArrayList<>();
                for (int i = 0; i < images.length; i++) {
                    ScanState2 image = images[i];
                    if (image != null) {
                        if (image.rejectReason == RejectReason.Sequential) {
                            sequential.add(image);
                        }
                        CaptureStatus status = image.errorCode;
                        if (status == CaptureStatus.SequentialError || status == CaptureStatus.SequentialErrorThreshold) {
                            sequential.add(image);
                        }
                    }
                }
                ScanState2[] toDelete = new ScanState2[sequential.size()];
                for (int i = 0; i < sequential.size(); i++) {
                    toDelete[i] = (ScanState2) sequential.get(i);
                }
                nativeLib.extSeqCheckDeleteFingers(toDelete);
                nativeLib.resetSeqCheck(false, true);
                CaptureSessionHolder capture = activeCapture;
                Object captureLock;
                captureLock = capture.lock;
                // The request becomes the active session only if the holder is still empty,
                // checked under its lock.
                synchronized (captureLock) {
                    if (capture.session == null) {
                        capture.session = request;
                    }
                }
                CaptureSlots listener = this.sessionListener;
                CaptureController manager = listener.outer;
                Object activeTask = manager.screen;
                if (activeTask != null && (Object) this != activeTask) {
                    ActivityHandler.getActivity().runOnUiThread(new FingerMatcher(listener, this));
                }
                manager.scanActivity.getClass();
                // Runs after the holder is set, so a running capture can prepare or start the
                // first new step at once.
                updateForState();
                this.sessionListener.refresh(null, true);
                return;
            }
        }
    }

    public final void saveCapture(CaptureSession request) throws Exception {
        // Copies each finger's image into the save target's directory, then marks the job Sent and
        // tells the save listener. With no directory, or the special skip value, nothing is copied
        // but the job is still marked Sent. A missing target throws.
        try {
            SaveTarget target = request.saveTarget;
            String captureName = request.captureName;
            if (target == null) {
                throw new Exception(StringTable.lookup(103067936));
            }
            String directory = target.directory;
            if (directory != null && !directory.equalsIgnoreCase(StringTable.lookup(481718252))) {
                File outputDir = new File(target.directory);
                String prefix = target.prefix;
                ScanState2[] fingers = request.states;
                int i = 0;
                // Copy each finger image into the target directory
                while (i < fingers.length) {
                    ScanState2 image = fingers[i];
                    String path = image.path;
                    InputStream input = null;
                    // A null path leaves source null, so new FileInputStream fails with
                    // NullPointerException, and that is rethrown like any other copy failure.
                    File source = path == null ? null : new File(image.path);
                    // Output file name: the target prefix, a separator, the finger's code and an
                    // extension.
                    String fileName = LogMessageBuilder.of(prefix, StringTable.lookup(793836166))
                            .append(image.owner.code()).append(StringTable.lookup(1600751599)).toString();
                    File destination = new File(outputDir, fileName);
                    OutputStream output = null;
                    Throwable failure;
                    // The labelled blocks share one cleanup. After a full copy both streams close
                    // and the loop goes on; after any failure, whichever stream opened is closed
                    // and the failure is rethrown. Files copied before the failure stay in place.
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
                                output = new FileOutputStream(destination);
                            } catch (Throwable e) {
                                failure = e;
                                break copying;
                            }
                            try {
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
                    if (input != null) {
                        input.close();
                    }
                    if (output != null) {
                        output.close();
                    }
                    // One failing finger ends the whole save, and the job is not marked Sent.
                    throw failure;
                }
            }
            CaptureSession.PrintJobState sent = CaptureSession.PrintJobState.Sent;
            synchronized (request.stateLock) {
                request.state = sent;
            }
            if (saveListener != null) {
                AppLog.log(StringTable.lookup(318511322), StringTable.lookup(1912249641),
                        AppLog.Level.ApiDebug,
                        new StringBuilder(StringTable.lookup(341754696)).append(captureName).toString());
                ((ActivityHandler.CallbackWrapper) saveListener).outer.mExternalCallback.onCaptureSaved(captureName);
            }
        } catch (Throwable undeclared) {
            // Rethrows the original Throwable unchanged. updateJobState turns an Exception into
            // the Failed state, while an Error passes on to its caller.
            throw rethrow(undeclared);
        }
    }

    // Lets a checked Throwable leave a method that does not declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic erasure makes the cast unchecked, so the Throwable itself is thrown; the
        // RuntimeException return type only lets callers write throw rethrow(x). It never returns
        // normally.
        throw (T) thrown;
    }

    /** A print job waiting in activeJobs: a Ready job is sent (Sending saves it). */
    public final void processPending(CaptureSession job) {
        CaptureSession.PrintJobState state;
        synchronized (job.stateLock) {
            // The state is read under the job's lock. Only Ready goes on, and nextJobState turns
            // it into Sending, which saves the job.
            state = job.state;
        }
        if (state == CaptureSession.PrintJobState.Ready) {
            updateJobState(job, nextJobState(state, false));
        }
    }

    /** Shows the last error that the sharpness and quality checks left, once. */
    public final void updateStatus() {
        String error;
        synchronized (errorLock) {
            // Take and clear happen together under errorLock, so each error is shown at most once
            // and an error written later waits for the next call.
            error = lastError;
            lastError = null;
        }
        if (error != null) {
            setStatus(error);
        }
    }

    /** Focuses again on the centre of the view; the next refresh is due refreshInterval ms from now. */
    public final void triggerRefresh() {
        // The flag is cleared and the time stamped before focusing, so processFrame's next refresh
        // comes refreshInterval ms later.
        refreshRequested = false;
        lastRefresh = System.currentTimeMillis();
        focusAtCenter();
    }

    public final   ArrayList<QueuedCapture> queuedCaptures;

    public final   ArrayList<CaptureSession> activeJobs2;

    public final   ArrayList<CaptureSession> pendingSessions;

    public final   Object        pendingLock;

    public final   LockState        lockState;   // holds active ScanState

    public final   DetectTask       detectTask;

    public final   SharpnessCheckTask    sharpnessTask;

    public final   ObjectHolder       sharpnessSession;

    public final   ObjectHolder       qualitySession;

    public final class QueuedCapture {
        public CaptureSession session;
        public ActivityHandler.Params config;
    }

    /**
     * Focus on the center of the viewport for the current capture point.
     */
    public final void focusAtCenter() {
        // Clearing the outcome history under the shared queue lock restarts the problem window
        // after every refocus.
        synchronized (frameLock) {
            cachedItems.clear();
        }
        CaptureStep p = frameSource.currentPoint();
        if (p == null) {
            return;
        }
        Rect4 viewport;
        // The point is built with y1 / 2 as width and x1 / 2 as height. For a 1080 x 1920 viewport
        // that is width 960 and height 540, which focusAt uses as cx and cy.
        Size2 focusPt = new Size2((viewport = viewportRect).y1 / 2, viewport.x1 / 2);
        boolean autoFocus = AppConfig.CaptureOptions.autoFocus;
        focusAt(p, focusPt);
    }

    public final void setStatus(String msg)
    {
        // Liveness is tracked only for real status messages; an empty or the idle marker resets it.
        if (msg != null && !msg.equalsIgnoreCase(StringTable.lookup(1996154943))) {
            lastEventTime = System.currentTimeMillis();
        } else {
            lastEventTime = -1L;
        }
        // Without captureSlots only lastEventTime changes. With them, the label is stored under
        // their lock, and a UI update is posted while both the active session and the slots exist.
        CaptureSlots cap = captureSlots;
        if (cap != null) {
            synchronized (cap.lock) {
                cap.label = msg;
                CaptureController outer = cap.outer;
                if (outer.activeSession != null && outer.slots != null) {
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
        // Half the box size is 125 density units shrunk by the zoom; zoom below 1 counts as 1.
        // Example: density 2.0 and zoom 2.5 give 250 / 2.5 = 100 pixels.
        ZoomState zoomState = AppGlobals.getSettings();
        int boxHalf = (int) (MenuButton.density * 125.0F);
        float zoom = zoomState.zoom;
        if (zoom < 1.0F) {
            zoom = 1.0F;
        }
        // Scale the focus box down under digital zoom.
        if (zoom >= 1.0F) {
            boxHalf = (int) (boxHalf / zoom);
        }
        if (cameraHandler != null && p != null) {
            // A point with both coordinates negative is refused without touching the camera.
            if (focusPt.width < 0 && focusPt.height < 0) {
                return false;
            }
            System.currentTimeMillis();
            // The empty block only waits until no other thread holds the step's lock.
            synchronized (p.lock) {}
            int cx = focusPt.width;
            int cy = focusPt.height;
            Insets2 r = new Insets2();
            // cx sets top and right and cy sets left and bottom. Example: cx 960, cy 540, half 100
            // give top 860, left 440, right 1060 and bottom 640.
            r.top    = cx - boxHalf;
            r.left   = cy - boxHalf;
            r.right  = cx + boxHalf;
            r.bottom = boxHalf + cy;
            // The focus point is also stored in the global dpi and pageWidth fields.
            AppGlobals.dpi = cx;
            AppGlobals.pageWidth = cy;
            ActivityHandler h = cameraHandler.owner;
            boolean ok;
            if (AppConfig.CaptureOptions.useCamera2) {
                ok = h.camera2SetFocusArea(r);
            } else {
                ok = h.cameraSetFocusArea(r);
            }
            int argb;
            if (ok) {
                // Only an accepted area moves lastFocusTime, which checkTimeout measures from. The
                // box is drawn either way, in one colour for accepted and another for refused.
                lastFocusTime = System.currentTimeMillis();
                argb = 0xFF70FF76;
            } else {
                argb = 0xFFFF0000;
            }
            CaptureSlots cap = captureSlots;
            ActivityHandler.getActivity().runOnUiThread(new RectUpdater(cap, r, argb));
            return ok;
        }
        // With no camera handler or no step, the focus timeout is checked instead and false is
        // returned.
        checkTimeout();
        return false;
    }

    public final void setScanState(FocusOutcome state) {
        // The phase is written under captureLock. DetectTask reads it as the phase that chooses
        // its handling on the next frame.
        LockState holder = lockState;
        synchronized (holder.captureLock) {
            holder.state = state;
        }
        synchronized (holder.cameraLock) {}
        CaptureSlots cap = captureSlots;
        Object active = cap.outer.activeSession;
        // The mode change is posted to the UI only while an active session exists that is not this
        // object.
        if (active != null && (Object) this != active && (Object) this != active) {
            ActivityHandler.getActivity().runOnUiThread(new ModeRunnable(cap, this, state));
        }
    }

    public final void setViewport(int width, int height, int orientation) {
        // Example: setViewport(1080, 1920, 1) stores y2 = 960 and flags = 540. Any orientation
        // other than 1 swaps them, giving y2 = 540 and flags = 960.
        Rect4 viewport = viewportRect;
        viewport.x1 = width;
        viewport.y1 = height;
        viewport.x2 = orientation;
        // getClass() throws when settings is null, before the centre is computed.
        settings.getClass();
        if (viewport.x2 == 1) {
            int center = viewport.y1 / 2;
            boolean autoFocus = AppConfig.CaptureOptions.autoFocus;
            viewport.y2 = center;
            viewport.flags = viewport.x1 / 2;
        } else {
            int centerX = viewport.x1 / 2;
            boolean autoFocus = AppConfig.CaptureOptions.autoFocus;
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

    /**
     * Inner helper bound to its session. Its constructor installs the session's slotManager, and
     * its methods choose frames, judge quality and release the resources the session holds.
     */
    public
    final
    class FocusWorker extends AbstractBcCodec {
        public final FingerCaptureSession outer = FingerCaptureSession.this;

        public FocusWorker() {
            super(0);
            // The slot manager receives this FocusWorker; startDetection later reaches the
            // session's native library through its owner.outer.
            FingerCaptureSession.this.slotManager = new FingerprintSlotManager(this);
        }

        /**
         * Decide whether a frame's quality is good enough for the given finger,
         * lowering the required score as the elapsed capture time grows.
         */
        public static boolean isQualityAcceptable(FingerId position, ScanSession session, long elapsedMs) {
            // Lenient mode accepts any score of 1 or more and refuses a frame with no metrics.
            // Strict mode reads session.metrics without a null check, so metrics must be set
            // there.
            boolean lenient = AppConfig.CaptureOptions.lenientQuality;
            String scoreSeparator = StringTable.lookup(1277549241);
            String method = StringTable.lookup(1777512444);
            String labelSeparator = StringTable.lookup(980291691);
            String elapsedSeparator = StringTable.lookup(358643615);
            String prefix = StringTable.lookup(861067171);
            String tag = StringTable.lookup(1568415473);
            boolean accepted;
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
                // Late acceptance needs 55, lowered to 45 for ring and little fingers.
                int lateMinScore = 55;
                int stage1Min;
                int stage2Min;
                int stage3Min;
                switch (position) {
                    case LT:
                    case RT:
                        stage1Min = AppConfig.QualityThresholds.thumbMinStage1;
                        stage2Min = AppConfig.QualityThresholds.thumbMinStage2;
                        stage3Min = AppConfig.QualityThresholds.thumbMinStage3;
                        break;
                    case LM:
                    case RM:
                        stage1Min = AppConfig.QualityThresholds.middleMinStage1;
                        stage2Min = AppConfig.QualityThresholds.middleMinStage2;
                        stage3Min = AppConfig.QualityThresholds.middleMinStage3;
                        break;
                    case LR:
                    case RR:
                        stage1Min = AppConfig.QualityThresholds.ringMinStage1;
                        stage2Min = AppConfig.QualityThresholds.ringMinStage2;
                        stage3Min = AppConfig.QualityThresholds.ringMinStage3;
                        lateMinScore = 45;
                        break;
                    case LL:
                    case RL:
                        stage1Min = AppConfig.QualityThresholds.littleMinStage1;
                        stage2Min = AppConfig.QualityThresholds.littleMinStage2;
                        stage3Min = AppConfig.QualityThresholds.littleMinStage3;
                        lateMinScore = 45;
                        break;
                    default:
                        stage1Min = AppConfig.QualityThresholds.defaultMinStage1;
                        stage2Min = AppConfig.QualityThresholds.defaultMinStage2;
                        stage3Min = AppConfig.QualityThresholds.defaultMinStage3;
                        break;
                }
                int stage1Limit = AppConfig.QualityThresholds.stage1LimitMs;
                int stage;
                // The stage depends on elapsed time: below stage1LimitMs stage 1, below
                // stage2LimitMs stage 2, from stage3LimitMs on stage 4, and otherwise stage 3.
                // Example: a ring finger past stage3LimitMs with score 50 is accepted and marked
                // forcedAccept, because 50 >= 45.
                if (elapsedMs < stage1Limit) {
                    accepted = session.metrics.score >= stage1Min;
                    stage = 1;
                } else if (elapsedMs < AppConfig.QualityThresholds.stage2LimitMs) {
                    int score = session.metrics.score;
                    stage = 2;
                    if (score < stage2Min) {
                        accepted = false;
                    } else {
                        accepted = true;
                    }
                } else if (elapsedMs >= AppConfig.QualityThresholds.stage3LimitMs) {
                    if (session.metrics.score >= lateMinScore) {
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
            // Pages without metrics are skipped. When none has metrics, best stays null and the
            // loop below returns the index of the first null page, or pages.length when there is
            // none. Example: scores 40, 55 and 55 with bottoms 10 and 12 on the last two give
            // index 2.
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
                if (page != null) {
                    QualityMetrics metrics = page.metrics;
                    if (metrics != null) {
                        int score = metrics.score;
                        if (score <= bestScore) {
                            if (score != bestScore || best == null) {
                                continue;
                            }
                            int bottom = metrics.bottom;
                            QualityMetrics bestMetrics = best.metrics;
                            int bestBottom = bestMetrics.bottom;
                            // A later page with an equal score replaces the best only with a
                            // larger bottom, or with an equal bottom and a smaller top.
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
            // The index is found by identity, so the first array slot holding the chosen page is
            // returned.
            for (sharpestIdx = 0; sharpestIdx < pages.length && best != pages[sharpestIdx]; sharpestIdx++) {}
            AppLog.log(tag, method, LogLevel.ApiDebug, StringTable.lookup(677233695));
            if (AppConfig.CaptureOptions.verboseLogging) {
                for (; logIdx < pages.length; logIdx++) {
                    ScanSession page = pages[logIdx];
                    if (page != null) {
                        AppLog.log(tag, method, LogLevel.ApiDebug,
                                CallbackUtils.buildString(logIdx, StringTable.lookup(408076277), StringTable.lookup(328830699))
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
            // The capture UI is dismissed, both result slots are reset, both queues are drained,
            // and then the detection output and the sharpness and quality results are freed, each
            // under its own lock.
            CaptureSlots slots = FingerCaptureSession.this.captureSlots;
            ActivityHandler.getActivity().runOnUiThread(new DismissRunnable(slots));
            FingerCaptureSession.this.inputHandler.reset();
            FingerCaptureSession.this.qualitySlot.reset();
            FingerCaptureSession.this.drainDetectQueue();
            FingerCaptureSession.this.drainSharpnessQueue();
            synchronized (FingerCaptureSession.this.detectLock) {
                if (FingerCaptureSession.this.detectSession.value != null) {
                    AppLog.log(StringTable.lookup(362389503), StringTable.lookup(687310436), level, StringTable.lookup(635769259));
                    FingerCaptureSession.this.nativeLib.freeDetectInterResult(
                            ((DetectTask.DetectOutput) FingerCaptureSession.this.detectSession.value).overlay.sample);
                }
                FingerCaptureSession.this.detectSession.value = null;
            }
            synchronized (FingerCaptureSession.this.queueLock) {
                Object current = FingerCaptureSession.this.sharpnessSession.value;
                // As in the drain methods, a handle is freed only while it is still in the state
                // of its own stage.
                if (current != null && ((SharpnessCheckTask.SharpnessResult) current).result.options != null
                        && ((SharpnessCheckTask.SharpnessResult) current).result.options.getState() == TaskStatus.Sharpness) {
                    AppLog.log(StringTable.lookup(2120186630), StringTable.lookup(2081482275), level, StringTable.lookup(842862045));
                    FingerCaptureSession.this.nativeLib.freeIrHandle(
                            ((SharpnessCheckTask.SharpnessResult) FingerCaptureSession.this.sharpnessSession.value).result.options);
                }
                FingerCaptureSession.this.sharpnessSession.value = null;
            }
            synchronized (FingerCaptureSession.this.qualityLock) {
                Object current = FingerCaptureSession.this.qualitySession.value;
                if (current != null && ((QualityCheckTask.QualityResult) current).result.task != null
                        && ((QualityCheckTask.QualityResult) current).result.task.getState() == TaskStatus.Quality) {
                    AppLog.log(StringTable.lookup(1300847559), StringTable.lookup(2104619182), level, StringTable.lookup(662063282));
                    FingerCaptureSession.this.nativeLib.freeIrHandle(
                            ((QualityCheckTask.QualityResult) FingerCaptureSession.this.qualitySession.value).result.task);
                }
                FingerCaptureSession.this.qualitySession.value = null;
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
            // Works on the step's pages under its lock. It needs both pages and a slot manager;
            // otherwise the index becomes -1 and the method logs an error and returns.
            synchronized (step.lock) {
                ScanSession[] pages = step.pages;
                if (pages != null && step.slotManager != null) {
                    sharpestIdx = selectSharpestFrame(pages);
                    if (sharpestIdx >= 0 && sharpestIdx < step.pages.length) {
                        ScanSession sharpest = step.pages[sharpestIdx];
                        // Every non-null page other than the chosen one is freed, and the array is
                        // cleared. Example: four pages with the sharpest at 2 end as that page,
                        // null, null, null, with pageCount 1.
                        for (int p = 0; p < step.pages.length; p++) {
                            ScanSession page = step.pages[p];
                            if (page != sharpest && page != null) {
                                FingerprintSlotManager handle = (FingerprintSlotManager) step.slotManager;
                                TaskState irHandle = page.listener;
                                handle.owner.outer.nativeLib.freeIrHandle(irHandle);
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
            if (sharpestIdx < 0) {
                AppLog.log(StringTable.lookup(182545578), StringTable.lookup(1836780283), LogLevel.Error,
                        new StringBuilder(StringTable.lookup(1513927407)).append(sharpestIdx).toString());
                return;
            }
            AppLog.log(StringTable.lookup(1252620050), StringTable.lookup(2080076360), debugLevel, StringTable.lookup(1775291860));
            try {
                int pageCount2;
                synchronized (step.lock) {
                    pageCount2 = step.pageCount;
                }
                CaptureSession finger = FingerCaptureSession.this.frameSource.session;
                if (step.expectedCount <= 0) {
                    AppLog.log(StringTable.lookup(1024915877), StringTable.lookup(1146482118), debugLevel,
                            StringTable.lookup(498664978) + step.expectedCount);
                }
                ScanSession[] pagesSnapshot;
                synchronized (step.lock) {
                    pagesSnapshot = step.pages;
                }
                // The thread receives the step's page array itself, read under the lock, not a
                // copy.
                ProcessingThread detTask = new ProcessingThread(pagesSnapshot, pageCount2, step, finger);
                Thread detectTaskThread = new Thread(FingerCaptureSession.this.threadGroup, detTask, StringTable.lookup(1969734566));
                AppLog.log(StringTable.lookup(1497246654), StringTable.lookup(374361464), debugLevel, StringTable.lookup(693015150));
                // The thread starts now only if no other ProcessingThread is active; otherwise it
                // waits in firstThreads.
                FingerCaptureSession.enqueueThread(FingerCaptureSession.this, detectTaskThread);
                AppLog.log(StringTable.lookup(1057217481), StringTable.lookup(324401697), debugLevel,
                        StringTable.lookup(339738623) + pageCount2);
                // Only the last step plays the shutter sound.
                if (step.navigate(CaptureStep.StepDirection.Next) == null) {
                    FeedbackCallback listener = FingerCaptureSession.this.shutterListener;
                    if (listener != null) {
                        ((ActivityHandler.ShutterCallback) listener).owner.shutterSoundPlay();
                    }
                }
            } catch (Exception e) {
                AppLog.log(StringTable.lookup(167440853), StringTable.lookup(2098331132), LogLevel.Error,
                        CallbackUtils.appendExceptionDetails(e, StringTable.lookup(1575487880),
                                new StringBuilder(StringTable.lookup(185200436))));
            }
            AppLog.log(StringTable.lookup(912675618), StringTable.lookup(1554735191), LogLevel.ApiDebug, StringTable.lookup(1023928388));
        }

        /**
         * Free the handle of the current quality result and clear it.
         */
        public final void releaseQualityResult() {
            FingerCaptureSession session = FingerCaptureSession.this;
            // qualitySession must hold a result, because it is cast and dereferenced without a
            // null check. Its current task is freed only in the Quality state, and the slot is
            // cleared afterwards.
            QualityCheckTask.QualityResult result = (QualityCheckTask.QualityResult) session.qualitySession.value;
            if (result.data.currentTask != null && result.data.currentTask.getState() == TaskStatus.Quality) {
                session.nativeLib.freeIrHandle(((QualityCheckTask.QualityResult) session.qualitySession.value).data.currentTask);
            }
            LogLevel level = LogLevel.ApiDebug;
            StringBuilder builder = new StringBuilder(StringTable.lookup(2088155912));
            QualityCheckTask.QualityResult current = (QualityCheckTask.QualityResult) session.qualitySession.value;
            String message = builder.append(current.result.task == null
                    ? (Object) StringTable.lookup(71129601)
                    : (Object) current.result.task.getId()).toString();
            AppLog.log(StringTable.lookup(333728248), StringTable.lookup(804516120), level, message);
            session.qualitySession.value = null;
        }
    }

    public static final int MAX_BATCH_SIZE;

    public ActivityHandler.ExternalCallback scanCallback;

    public ScanEventListener frameConsumer;

    public final Object sessionLock;

    public final Object callbackLock;

    public final DetectTask detectionTask;

    public OverlayState overlay;

    public static final int MAX_FRAMES;

    public final CameraController2 device;

    public final ArrayList<CaptureRequest2> captureRequests;

    public boolean active;

    public final Object focusLock;

    public final Object errorLock;

    public final long createdAt;

    public final ImageBuffer frameBuffer;

    public final SharpnessCheckTask sharpnessWorker;

    public final LockState monitor;

    public final java.util.Timer timer;

    /**
     * Quality stage run by the second worker thread. A request carries the sharpness result's
     * image data, and the result carries the native score and the handle that the quality stage
     * now owns.
     */
    public final class QualityCheckTask extends AbstractBcCodec {
        public final Object lock = new Object();

        public QualityCheckTask() {
            super(0);
        }

        /**
         * Takes only the head of the given queue and frees the image handle of that request; any
         * other queued requests stay in place.
         */
        @Override
        public final void clearQueue(ArrayBlockingQueue queue) {
            CaptureController.AppLog.LogLevel level = CaptureController.AppLog.LogLevel.ApiDebug;
            String message = StringTable.get(797040831);
            String tag = StringTable.get(840280604);
            String method = StringTable.get(47600181);
            CaptureController.AppLog.log(tag, method, level, message);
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

        /**
         * Ignores the given queue and drains the session's outputQueue through drainDetectQueue.
         */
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

        /**
         * Cancels a running native quality check. A failure to cancel is logged and not passed on.
         */
        @Override
        public final void reset() {
            CaptureController.AppLog.LogLevel level = CaptureController.AppLog.LogLevel.ApiDebug;
            String message = StringTable.get(1916908760);
            String tag = StringTable.get(101462866);
            String method = StringTable.get(1320572736);
            CaptureController.AppLog.log(tag, method, level, message);
            try {
                nativeLib.cancelQualityCheck();
            } catch (Exception e) {
                StringBuilder builder = new StringBuilder(StringTable.get(176970256));
                CaptureController.AppLog.log(tag, method, CaptureController.AppLog.LogLevel.Error,
                    CallbackUtils.appendExceptionDetails(e, StringTable.get(1014698398), builder));
            }
            CaptureController.AppLog.log(tag, method, CaptureController.AppLog.LogLevel.ApiDebug, StringTable.get(1934815397));
        }

        @Override
        public final Preconditions2 createRdn(ScanJob request2) {
            String tag = StringTable.get(1910747221);
            String method = StringTable.get(1255533493);
            CaptureController.AppLog.LogLevel level = CaptureController.AppLog.LogLevel.ApiDebug;
            CaptureController.AppLog.log(tag, method, level, StringTable.get(895992538));

            if (request2 == null) {
                return null;
            }

            // Defaults mark an unfinished result: count -1, index 0, and no session or task. Index
            // 30 is set only on the success path.
            QualityResult result = new QualityResult();
            result.result = new ScanState();
            result.result.session = null;
            result.result.count = -1;
            result.result.index = 0;
            result.result.task = null;
            result.data = new ScanState3();

            boolean success = false;
            QualityRequest request = (QualityRequest) request2;
            CaptureController.AppLog.log(StringTable.get(1680184412), StringTable.get(493717105), level, StringTable.get(1390595851));
            // A request whose source is not the current step is stale. It is not checked, and its
            // handle is freed below.
            CaptureStep step = frameSource.currentPoint();

            if (request.target != null && step == request.target.source) {
                try {
                    synchronized (lock) {
                        // The native check runs under this task's lock. Extended mode also passes
                        // the session and both the request's and the current step.
                        if (AppConfig.CaptureOptions.extendedMode) {
                            result.result.count = nativeLib.checkQuality(frameSource.session, request.target.source, frameSource.currentPoint(), request.target.options, result.data);
                        } else {
                            result.result.count = nativeLib.checkQuality(request.target.options, result.data);
                        }
                    }
                    if (result.result.count < 0) {
                        String error = null;
                        // Only code -24 has a prompt here; other negative codes leave lastError
                        // unchanged.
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
                    result.result.task = result.data.currentTask;
                    // The stored count is then replaced by the score the check left in data, so a
                    // successful result carries that score even after a negative return code.
                    result.result.count = result.data.score;
                    success = true;
                } catch (Exception e) {
                    StringBuilder builder = new StringBuilder(StringTable.get(1261715310));
                    CaptureController.AppLog.log(StringTable.get(228818003), StringTable.get(1171735542), CaptureController.AppLog.LogLevel.Error,
                        CallbackUtils.appendExceptionDetails(e, StringTable.get(1511273104), builder));
                }
                CaptureController.AppLog.log(StringTable.get(1928859508), StringTable.get(1813068545), CaptureController.AppLog.LogLevel.ApiDebug, StringTable.get(1172773372));
            } else {
                CaptureController.AppLog.log(StringTable.get(1430019318), StringTable.get(989768061), level, StringTable.get(273964601));
            }

            CaptureController.AppLog.log(StringTable.get(1867681271), StringTable.get(2117858839), CaptureController.AppLog.LogLevel.ApiDebug, StringTable.get(1983265970));

            // A stale or failed request has its image handle freed and yields null instead of a
            // result.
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

    /**
     * Sharpness stage run by the first worker thread. It turns a detection sample into a handle
     * plus a native return code and leaves a user prompt in lastError.
     */
    public final class SharpnessCheckTask extends AbstractBcCodec {
        public final Object lock = new Object();

        public SharpnessCheckTask() {
            super(0);
        }

        public final void setErrorMessage(int error, int quality) {
            String message = null;
            // The distance hint is used only when it is a valid DistanceHint index. A matching
            // error code below overrides it, so hint CLOSER with error -1009 ends with the
            // single-finger prompt.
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
            // When nothing matched, lastError keeps its earlier value.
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
            // Only the head request is taken and its intermediate detection result freed; any
            // others stay queued.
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

            // Ignores the given queue and drains the session's inputQueue.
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
                    // A sample taken for a step that is no longer current is not checked, and its
                    // intermediate result is freed below.
                    if (frameSource.currentPoint() != request.target) {
                        CaptureController.AppLog.log(StringTable.get(259972690), StringTable.get(670158912), level, StringTable.get(1911960549));
                        break sharpness;
                    }
                    synchronized (lock) {
                        // The native return code is stored in startX, and setErrorMessage turns it
                        // and the distance hint into a prompt. The handle gets the session's
                        // orientation when both exist.
                        result.result.startX = nativeLib.checkSharpness(request.sample, result.data);
                        if (result.data.currentTask != null && frameSource.session != null) {
                            result.data.currentTask.orientation = frameSource.session.orientation;
                        }
                        setErrorMessage(result.result.startX, result.data.distanceHint);
                    }
                    result.result.source = request.target;
                    // startY 30 and a non-null options mark a finished result, against the
                    // defaults of -1000 and 0 set above.
                    result.result.startY = 30;
                    result.result.options = result.data.currentTask;
                    if (result.result.source == null) {
                        request.target = null;
                    }

                    success = true;
                } catch (Exception e) {
                    StringBuilder builder = new StringBuilder(StringTable.get(2056650109));
                    CaptureController.AppLog.log(StringTable.get(1125821318), StringTable.get(1566962452), CaptureController.AppLog.LogLevel.Error,
                        CallbackUtils.appendExceptionDetails(e, StringTable.get(1998960601), builder));
                }
                CaptureController.AppLog.log(StringTable.get(1892079193), StringTable.get(111116299), CaptureController.AppLog.LogLevel.ApiDebug, StringTable.get(179100127));
            }

            CaptureController.AppLog.log(StringTable.get(1657436777), StringTable.get(2096748685), CaptureController.AppLog.LogLevel.ApiDebug, StringTable.get(1256666970));
            // On failure, the intermediate detection result is freed here, because
            // processDetectResult already removed it from the native list when queueing.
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

    public final Size2 imageSize;

    public final LockState stateHolder;

    public Selection[] focusCenters;

    public final int historySize;

    public final int issueThreshold;

    public final int overExposureThreshold;

    public String pendingPrompt;

    public boolean awaitingFinger;

    public long lastDetectionTime;

    public final long creationTime;

    public final CaptureSessionHolder flow;

    public final SharpnessCheckTask primaryStage;

    public final ArrayBlockingQueue<Object> primaryQueue;

    public final WorkerThread primaryRunner;

    public final ObjectHolder primaryMonitor;

    public final QualityCheckTask secondaryStage;

    public final ArrayBlockingQueue<Object> secondaryQueue;

    public final WorkerThread secondaryRunner;

    public final ObjectHolder secondaryMonitor;

    public final DetectTask finalStage;

    public final class SubjectSlot {
        public CaptureSession subject;
        public ScanState2 slot;
    }

    /**
     * Detection stage run inside processFrame. It reads the current step and phase, calls the
     * native detection, then turns the outcome into overlay messages, colours and phase changes.
     */
    public final class DetectTask extends AbstractBcCodec {
        public DetectTask() {
            super(0);
        }

        public final void process(DetectInput input, DetectOutput output) {
            // The outcome stays Init when detection is skipped or the native call throws.
            DetectOutcome outcome = DetectOutcome.Init;
            int[] fingerCodes = new int[4];
            AppLog.log(ClassRegistry.StringTable.get(1180995936), ClassRegistry.StringTable.get(223117187),
                    AppLog.LogLevel.ApiDebug, ClassRegistry.StringTable.get(1433613668));
            CaptureSessionHolder captureFlow = FingerCaptureSession.this.frameSource;
            CaptureSession subject = captureFlow.session;
            CaptureStep step = captureFlow.currentPoint();
            output.overlay.step = step;
            String subjectName = subject == null ? null : subject.subjectId;
            // With no session, the subject name is null and Male is passed.
            ActivityHandler.CaptureProfile.Gender sex = subject == null ? ActivityHandler.CaptureProfile.Gender.Male : subject.gender;
            output.overlay.capturing = step != null && step.state == StepState.Capturing;
            int fingerCount;
            int targetIndex;
            if (step != null) {
                HandSide hand = step.hand;
                // FourFinger and ThreeOne send 4 finger codes, TwoFinger 2, and every other mode
                // 1.
                switch (step.touchMode) {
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
                for (int i = 0; i < step.fingerSlots.length; i++) {
                    if (step.fingerSlots[i].owner == step.currentFinger) {
                        currentIndex = i;
                        break;
                    }
                }
                if (hand == HandSide.Right) {
                    // The right hand is handed to the native code in reverse slot order
                    for (int i = 0; i < fingerCount; i++) {
                        fingerCodes[i] = step.fingerSlots[fingerCount - 1 - i].owner.code();
                    }
                    // Example: four fingers on the right hand with currentIndex 1 give targetIndex
                    // 2, and fingerCodes[0] comes from slot 3.
                    targetIndex = fingerCount - 1 - currentIndex;
                } else {
                    for (int i = 0; i < fingerCount; i++) {
                        fingerCodes[i] = step.fingerSlots[i].owner.code();
                    }
                    targetIndex = currentIndex;
                }
            } else {
                // With no step, a single code is sent. The try block below then fails at
                // step.startedAt and is logged, so outcome stays Init.
                fingerCodes[0] = 2;
                fingerCount = 1;
                targetIndex = 0;
            }
            FocusOutcome phase = FingerCaptureSession.this.lockState.state;
            AppLog.LogLevel debugLevel = AppLog.LogLevel.ApiDebug;
            AppLog.log(ClassRegistry.StringTable.get(1599805729), ClassRegistry.StringTable.get(997392636), debugLevel,
                    new StringBuilder(ClassRegistry.StringTable.get(1436227608)).append(phase.toString()).toString());
            boolean shouldDetect;
            // Init, Background and FingerMotion always detect. FingerExit clears capturing and
            // detects. FingerEnter returns at once if it was capturing, skipping the outcome and
            // colour handling below. Any other phase detects only while the step is Capturing.
            switch (phase) {
                case Init:
                case Background:
                case FingerMotion:
                    shouldDetect = true;
                    break;
                case FingerExit: {
                    OverlayState overlay = output.overlay;
                    if (overlay.capturing) {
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
                        return;
                    }
                    shouldDetect = true;
                    break;
                }
                default:
                    shouldDetect = output.overlay.capturing;
                    break;
            }
            AppLog.log(ClassRegistry.StringTable.get(1890406981), ClassRegistry.StringTable.get(1069840291), debugLevel,
                    new StringBuilder(ClassRegistry.StringTable.get(2136463902)).append(shouldDetect)
                            .append(ClassRegistry.StringTable.get(1168345603)).append(output.overlay.capturing).toString());
            boolean processed;
            if (shouldDetect) {
                try {
                    // Longer waits on the current step raise the level handed to the native detection
                    int waitLevel;
                    // Example: with stage2Millis 4000 and stage3Millis 8000, a wait of 5000 ms
                    // gives level 2. A step that has not started yet gives 1, and 30000 ms or more
                    // gives 5.
                    if (step.startedAt <= 0L) {
                        waitLevel = 1;
                    } else {
                        long waited = System.currentTimeMillis() - step.startedAt + step.elapsed;
                        waitLevel = waited >= 30000 ? 5
                                : waited >= AppConfig.Timing.stage4Millis ? 4
                                : waited >= AppConfig.Timing.stage3Millis ? 3
                                : waited >= AppConfig.Timing.stage2Millis ? 2 : 1;
                    }
                    AppLog.log(ClassRegistry.StringTable.get(1161370402), ClassRegistry.StringTable.get(1500887443), debugLevel,
                            ClassRegistry.StringTable.get(1797818394) + input.frame.timestamp + ClassRegistry.StringTable.get(1061163346)
                                    + targetIndex + ClassRegistry.StringTable.get(214992187) + fingerCodes[targetIndex]);
                    ScanState2[] pendingSlots = step.pendingSlots();
                    // 1 tells the native code that exactly one slot is still pending.
                    int singleSlot = pendingSlots != null && pendingSlots.length == 1 ? 1 : 0;
                    FrameData frame = input.frame;
                    FingerCaptureSession session = FingerCaptureSession.this;
                    // Frames in the ThreeBytesArrays format use the HD call, which also takes the
                    // HD limits and the single-slot flag.
                    if (frame.format == AppConfig.ScanType.ThreeBytesArrays) {
                        outcome = session.nativeLib.detectProcessHD(phase, frame, session.imageSize.width, session.imageSize.height,
                                subjectName, sex, fingerCount, fingerCodes, targetIndex, AppConfig.HdTuning.lowLimit, AppConfig.HdTuning.highLimit,
                                waitLevel, step.touchMode, output.result, singleSlot);
                    } else {
                        outcome = session.nativeLib.detectProcess(phase, frame, session.imageSize.width, session.imageSize.height,
                                subjectName, sex, fingerCount, fingerCodes, targetIndex, waitLevel, step.touchMode, output.result);
                    }
                    AppLog.log(ClassRegistry.StringTable.get(409112074), ClassRegistry.StringTable.get(602440863), debugLevel,
                            ClassRegistry.StringTable.get(1451169692) + outcome);
                    // Each outcome joins the history under queueLock, the lock focusAtCenter
                    // clears it under.
                    synchronized (session.queueLock) {
                        session.cachedItems.add(outcome);
                    }
                } catch (Exception e) {
                    String tag = ClassRegistry.StringTable.get(521233899);
                    String method = ClassRegistry.StringTable.get(515504561);
                    AppLog.LogLevel errorLevel = AppLog.LogLevel.Error;
                    StringBuilder builder = new StringBuilder(ClassRegistry.StringTable.get(156798067));
                    AppLog.log(tag, method, errorLevel,
                            CallbackUtils.appendExceptionDetails(e, ClassRegistry.StringTable.get(2138618392), builder));
                }
                // The phase picks how the outcome is handled. Error, and in the last phase
                // ordinals 1, 30 and 33, leave the labelled block at once, skipping the history
                // check and pendingPrompt below.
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
                                    overlay.message = AppConfig.PromptLabels.background;
                                    break;
                                }
                                default:
                                    // Any outcome other than Error or BgNotQualified moves the
                                    // phase to FingerFgRate.
                                    FingerCaptureSession.this.setScanState(FocusOutcome.FingerFgRate);
                                    break;
                            }
                            output.overlay.motion = 0;
                            break;
                        case FingerMotion:
                            switch (outcome) {
                                case Error:
                                    break handleOutcome;
                                case BackgroundChanged: {
                                    OverlayState overlay = output.overlay;
                                    overlay.hasMessage = true;
                                    overlay.message = AppConfig.PromptLabels.backgroundChanged;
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
                                    FingerCaptureSession.this.setScanState(FocusOutcome.FingerFgRate);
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
                                    overlay.message = AppConfig.PromptLabels.backgroundChanged;
                                    break;
                                }
                                case FingerStillIn:
                                case FingerLeftViewFinder: {
                                    OverlayState overlay = output.overlay;
                                    overlay.hasMessage = true;
                                    overlay.message = AppConfig.PromptLabels.fingerStillIn;
                                    break;
                                }
                                default:
                                    // Anything other than Error, a background change or the
                                    // finger-still-in outcomes moves the phase to FingerEnter and
                                    // flags a transition.
                                    FingerCaptureSession.this.setScanState(FocusOutcome.FingerEnter);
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
                                    overlay.message = AppConfig.PromptLabels.backgroundChanged;
                                    break;
                                }
                                case FingerStillOut:
                                case FingerEnteredView: {
                                    OverlayState overlay = output.overlay;
                                    overlay.hasMessage = true;
                                    overlay.message = AppConfig.PromptLabels.fingerStillOut;
                                    break;
                                }
                                default: {
                                    OverlayState overlay = output.overlay;
                                    // Anything other than Error, a background change or the
                                    // finger-still-out outcomes starts capturing and moves the
                                    // phase to FingerFgRate.
                                    overlay.capturing = true;
                                    overlay.changed = true;
                                    overlay.transition = true;
                                    FingerCaptureSession.this.setScanState(FocusOutcome.FingerFgRate);
                                    break;
                                }
                            }
                            output.overlay.motion = 0;
                            break;
                        default: {
                            // This branch switches on outcome.ordinal() rather than on constants,
                            // so reordering DetectOutcome changes which case runs.
                            int ordinal = outcome.ordinal();
                            switch (ordinal) {
                                case 1:
                                    break handleOutcome;
                                case 20: {
                                    OverlayState overlay = output.overlay;
                                    overlay.hasMessage = true;
                                    overlay.message = AppConfig.PromptLabels.backgroundChanged;
                                    break;
                                }
                                default:
                                    switch (ordinal) {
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
                                            // Ordinal 7 records a detection. With focus assist on
                                            // and a region found, it asks the native library for
                                            // focus centres, posts them to the UI and keeps them
                                            // in focusCenters.
                                            overlay.detected = true;
                                            FingerCaptureSession session = FingerCaptureSession.this;
                                            session.awaitingFinger = false;
                                            session.lastDetectionTime = System.currentTimeMillis();
                                            CaptureStep focusStep = output.overlay.step;
                                            FingerRegion focusRegion = output.overlay.region;
                                            if (!AppConfig.Flags.focusAssist) {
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
                                                Selection[] centers = session.nativeLib.getFocusCenters(focusStep, focusRegion);
                                                if (centers == null) {
                                                    break;
                                                }
                                                CaptureSlots holder = session.captureSlots;
                                                if (holder != null) {
                                                    CaptureController owner = holder.outer;
                                                    if (owner.screen != null && owner.slots != null) {
                                                        ActivityHandler.getActivity()
                                                                .runOnUiThread(new FocusCentersUpdater(owner, session, centers));
                                                    }
                                                }
                                                session.focusCenters = centers;
                                                break;
                                            }
                                        }
                                        case 33: {
                                            OverlayState overlay = output.overlay;
                                            overlay.hasMessage = true;
                                            overlay.message = AppConfig.PromptLabels.capturePrompt;
                                            break handleOutcome;
                                        }
                                        case 30: {
                                            OverlayState overlay = output.overlay;
                                            overlay.hasMessage = true;
                                            overlay.message = AppConfig.PromptLabels.qualityPrompt;
                                            break handleOutcome;
                                        }
                                        case 19: {
                                            OverlayState overlay = output.overlay;
                                            DetectResult result = output.result;
                                            overlay.angle = result.angle;
                                            overlay.quality = result.quality;
                                            overlay.angleValid = true;
                                            FingerCaptureSession.this.setScanState(FocusOutcome.FingerMotion);
                                            break;
                                        }
                                        case 12:
                                        case 23:
                                            break;
                                        case 24: {
                                            OverlayState overlay = output.overlay;
                                            overlay.hasMessage = true;
                                            overlay.message = AppConfig.PromptLabels.stabilityPrompt;
                                            break;
                                        }
                                        case 25: {
                                            CaptureSlots holder = FingerCaptureSession.this.captureSlots;
                                            Object activeStage = holder.outer.screen;
                                            if (activeStage != null && this != activeStage) {
                                                ActivityHandler.getActivity().runOnUiThread(new EnterAnimationTask(holder));
                                            }
                                            break;
                                        }
                                        case 28: {
                                            CaptureSlots holder = FingerCaptureSession.this.captureSlots;
                                            Object activeStage = holder.outer.screen;
                                            if (activeStage != null && this != activeStage) {
                                                ActivityHandler.getActivity().runOnUiThread(new HideAnimationTask(holder));
                                            }
                                            break;
                                        }
                                        case 8: {
                                            OverlayState overlay = output.overlay;
                                            overlay.hasMessage = true;
                                            overlay.message = AppConfig.PromptLabels.positionPrompt;
                                            break;
                                        }
                                        case 9: {
                                            OverlayState overlay = output.overlay;
                                            overlay.hasMessage = true;
                                            overlay.message = AppConfig.PromptLabels.distancePrompt;
                                            break;
                                        }
                                        case 10: {
                                            OverlayState overlay = output.overlay;
                                            overlay.hasMessage = true;
                                            overlay.message = AppConfig.PromptLabels.anglePrompt;
                                            break;
                                        }
                                        case 11: {
                                            OverlayState overlay = output.overlay;
                                            overlay.hasMessage = true;
                                            overlay.message = AppConfig.PromptLabels.lightingPrompt;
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
                                // This overwrites the static background prompt, so later
                                // BgNotQualified messages show the over-exposure text as well.
                                AppConfig.PromptLabels.background = AppConfig.PromptLabels.overExposed;
                            }
                            // Background changes and issues, finger motion and missed fingers are
                            // combined by WorkSpecMapper.sumOf4 and compared with issueThreshold.
                            // Over-exposure counts only toward its own threshold.
                            if (WorkSpecMapper.sumOf4(backgroundChanging, backgroundIssue, fingerMoving, fingerNotDetected)
                                    >= session.issueThreshold) {
                                issuePrompt = AppConfig.PromptLabels.background;
                            } else {
                                issuePrompt = null;
                            }
                            // Trimming stops at historySize - 1, so with the default 30 each new
                            // outcome triggers another evaluation over the latest 30.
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
                    // A pending prompt wins over the issue prompt, because it is written last, and
                    // it is shown once.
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
            // The frame colour is set in every case. A background change and an unfinished finger
            // exit get their own colours, and Init or Background without BgQualified also sets the
            // guide colour.
            if (phase != FocusOutcome.Init && phase != FocusOutcome.Background || outcome == DetectOutcome.BgQualified) {
                if (outcome == DetectOutcome.BackgroundChanged) {
                    OverlayState overlay = output.overlay;
                    overlay.colorsSet = true;
                    overlay.frameColor = -65536;
                } else if (phase == FocusOutcome.FingerExit && outcome != DetectOutcome.FingerLeftView) {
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
            if (phase == FocusOutcome.FingerMotion || phase == FocusOutcome.FingerFgRate) {
                OverlayState overlay = output.overlay;
                // In FingerFgRate, a finger out of position, too small or too large gets its own
                // guide colour, and a detected finger keeps the current one.
                if (phase == FocusOutcome.FingerFgRate
                        && (outcome == DetectOutcome.FingerNotInPosition || outcome == DetectOutcome.FingerTooSmall
                        || outcome == DetectOutcome.FingerTooLarge)) {
                    overlay.colorsSet = true;
                    overlay.guideColor = -16744193;
                } else if (phase != FocusOutcome.FingerFgRate || outcome != DetectOutcome.FingerDetected) {
                    overlay.colorsSet = true;
                    overlay.guideColor = -3618616;
                }
            }
            if (step != null) {
                OverlayState overlay = output.overlay;
                if (overlay.angleValid) {
                    FingerId finger = step.currentFinger;
                    if (finger == FingerId.LT || finger == FingerId.RT) {
                        // Thumbs snap to the nearer edge of the range 330..30 degrees
                        int angle = overlay.angle;
                        // Example: 100 is 230 from 330 and 70 from 30, so it becomes 30; 250
                        // becomes 330. At 180 both distances are 150, and a tie goes to 30.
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
            // When detection did not run, score keeps its default of -1, so a present step gets
            // onWeakDetection.
            if (outcome == DetectOutcome.FingerDetected && step != null) {
                step.onFingerDetected();
            } else if (result != null && result.score < 10 && step != null) {
                step.onWeakDetection();
            }
            String tag = ClassRegistry.StringTable.get(1431233566);
            String method = ClassRegistry.StringTable.get(116856344);
            AppLog.LogLevel level = AppLog.LogLevel.ApiDebug;
            AppLog.log(tag, method, level,
                    new StringBuilder(ClassRegistry.StringTable.get(1444220916)).append(processed)
                            .append(ClassRegistry.StringTable.get(402121159)).append(shouldDetect)
                            .append(ClassRegistry.StringTable.get(1837575870))
                            .append(step == null ? (Object) ClassRegistry.StringTable.get(1933781431)
                                    : (Object) Boolean.valueOf(step.state == StepState.Capturing)).toString());
            AppLog.log(ClassRegistry.StringTable.get(1421718207), ClassRegistry.StringTable.get(687336629), level,
                    ClassRegistry.StringTable.get(523451568));
        }

        @Override
        public final void reset() {}

        @Override
        public final Preconditions2 createRdn(ScanJob stageInput) {
            if (stageInput == null) {
                return null;
            }
            // The defaults mark fields the detection has not filled. The output is returned even
            // when process() throws, after the error is logged.
            DetectOutput output = new DetectOutput();
            output.overlay = new OverlayState();
            DetectResult result = new DetectResult();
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
                AppLog.LogLevel errorLevel = AppLog.LogLevel.Error;
                StringBuilder builder = new StringBuilder(ClassRegistry.StringTable.get(423094550));
                String message = CallbackUtils.appendExceptionDetails(e, ClassRegistry.StringTable.get(1481285074), builder);
                AppLog.log(ClassRegistry.StringTable.get(1649634962), ClassRegistry.StringTable.get(1905728336),
                        errorLevel, message);
                return output;
            }
        }

        public final class DetectOutput extends Preconditions2 {
            public OverlayState overlay;
            public DetectResult result;
        }

        public final class DetectInput extends ScanJob {
            public FrameData frame;
        }
    }

    /**
     * Processing thread for one step. It holds the chosen page array, its count, the step and the
     * job; ProcessingThread instances are started one at a time through enqueueThread and
     * runWorker.
     */
    public final class ProcessingThread extends Thread {
        public int index = -1;
        public final ScanSession[] pages;
        public final int count;
        public final CaptureStep options;
        public final CaptureSession job;

        public ProcessingThread(ScanSession[] pages, int count, CaptureStep options, CaptureSession job) {
            this.pages = pages;
            this.count = count;
            this.options = options;
            this.job = job;
        }

        public final String rawPath(FingerId fingerId) {
            // Each helper places a per-finger file in the job's directory from the settings store,
            // with the finger's base name and a suffix of its own.
            var dir = settings.ensureDirectory(job);
            var fileName = fingerId.baseName() + StringTable.decode(1453069266);
            return new File(dir, fileName).getAbsolutePath();
        }

        public final String imagePath(FingerId fingerId) {
            var dir = settings.ensureDirectory(job);
            var fileName = fingerId.baseName() + StringTable.decode(559318822);
            return new File(dir, fileName).getAbsolutePath();
        }

        public final String thumbnailPath(FingerId fingerId) {
            var dir = settings.ensureDirectory(job);
            var fileName = fingerId.baseName() + StringTable.decode(174807016);
            return new File(dir, fileName).getAbsolutePath();
        }

        public final String ocrPath(FingerId fingerId) {
            var dir = settings.ensureDirectory(job);
            var fileName = fingerId.baseName() + StringTable.decode(1135715454);
            return new File(dir, fileName).getAbsolutePath();
        }

        public final ImageFormat[] supportedFormats() {
            // AIF is always included, WSQ only for WSQ jobs, YUV when either YUV option is on, and
            // CLP when its option is on. Example: a WSQ job with CLP enabled gives AIF, WSQ, CLP.
            var formats = new ArrayList<ImageFormat>();
            formats.add(ImageFormat.AIF);
            if (job.format == ImageFormat.WSQ) {
                formats.add(ImageFormat.WSQ);
            }
            if (AppConfig.CaptureOptions.yuvEnabled || AppConfig.CaptureOptions.yuvStreamEnabled) {
                formats.add(ImageFormat.YUV);
            }
            if (AppConfig.CaptureOptions.clpEnabled) {
                formats.add(ImageFormat.CLP);
            }
            var array = new ImageFormat[formats.size()];
            for (var i = 0; i < formats.size(); i++) {
                array[i] = formats.get(i);
            }
            return array;
        }

        // Drops the finished thread from the active list and starts the next queued one, if any.
        public final void runWorker() {
            // Removes the first active entry, the running thread under the one-active rule, and
            // starts the oldest waiting thread. Each finished thread must call this once;
            // otherwise no queued thread ever starts.
            CaptureController.AppLog.log(StringTable.decode(365577603), StringTable.decode(1175018179), CaptureController.AppLog.LogLevel.ApiDebug, StringTable.decode(109599979) + getId());
            synchronized(threadLock) {
                if (activeThreads.size() > 0) {
                    activeThreads.remove(0);
                }
                if (activeThreads.size() == 0 && firstThreads.size() > 0) {
                    var firstThread = firstThreads.get(0);
                    if (firstThread != null) {
                        firstThreads.remove(0);
                        activeThreads.add(firstThread);
                        firstThread.start();
                    }
                }
            }

            CaptureController.AppLog.log(StringTable.decode(1693403091), StringTable.decode(422875564), CaptureController.AppLog.LogLevel.ApiDebug, StringTable.decode(443489485) + getId());
        }
    }

    public final FpNativeLib detectWorker1;

    public final ArrayBlockingQueue<Object> options;

    public long queueProcessor;
}
