package com.ralnevio.documentreader.api;

import android.app.Activity;
import android.content.Context;

import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;

import java.io.File;
import java.util.UUID;

import org.json.JSONObject;

import camera.ResultQueue;
import app.config.ScanSettingsJson;
import app.config.ValueSettings;
import app.docreader.ScanSession;
import app.api.errors.ErrorCodeException;
import app.util5.NamedExecutor;
import app.parcel.JsonUtils;
import logging.AppLogger;
import logging.RuntimeInfo;
import ble.reader.BleReaderSession;
import lorverix.ui.ScanCallbackAdapter;
import strings.StringLookup;
import transport.NfcProcessTask;

/**
 * Class providing document reader basic methods.
 */
public abstract class DocumentReaderBase extends ResultQueue {

    /**
     * Both busy and active are cleared by resetState.
     */
    public boolean busy;

    /**
     * Current session.
     */
    public ScanSession state;

    public CaptureOptions config;

    public callback.ResultCallback currentCallback;

    public UpdateClient updateClient;

    /**
     * Executor used when scheduling work.
     */
    public final NamedExecutor workExecutor;

    public final NamedExecutor callbackExecutor;

    public boolean active;

    /**
     * Internal lock object.
     */
    public final Object lock;

    /**
     * Runs the reader's core requests and parses their results.
     */
    public final ResultsProcessor resultsProcessor;

    /**
     * Path to external resources.
     */
    public String externalPath;
    
    /**
     * Path to internal resources.
     */
    public String dataPath;
    
    /**
     * Path to temporary data.
     */
    public String tempPath;

    public ScanCallbackAdapter initCallback;

    /**
     * Outcome of the last core initialisation: ready flag, result code and session id.
     */
    public CoreInitResult coreInitResult;

    /**
     * Default constructor.
     */
    public DocumentReaderBase() {
        super(0);

        data = new AppLogger();

        lock = new Object();

        //initializing executors
        workExecutor = ServiceLocator.getMainScheduler();
        // workExecutor holds the locator's main scheduler and callbackExecutor its work scheduler.
        // start queues the core check on workExecutor.
        callbackExecutor = ServiceLocator.getWorkScheduler();

        resultsProcessor = new ResultsProcessor();
        // A null coreWrapper marks the reader as not started. start sets it and checks it on later
        // calls.
        resultsProcessor.coreWrapper = null;
    }

    /**
     * Configures document reader instance asynchronously.
     *
     * @param context    Android application context.
     * @param callback   Settings handed to the initialization task.
     * @param config     Configuration json to init
     * @param completion Callback notified about the result.
     */
    public final void start(final Context context,
                            final ValueSettings callback,
                            ScanSettingsJson config,
                            final ResultCallback completion) {
        // wait until the service locator has finished its initialization
        synchronized (ServiceLocator.slot.lock) {
        }
        // A second call after a successful setup reports success at once, and no core check is
        // queued.
        if (resultsProcessor.coreWrapper != null) {
            completion.onResult(true, null);
            return;
        }

        try {
            // Paths are resolved before coreWrapper is set. If initPaths throws, coreWrapper stays
            // null and a later start runs setup again.
            initPaths(context);
            resultsProcessor.coreWrapper = ServiceLocator.getCoreWrapper();
            // A null config throws NullPointerException here. The catch reports it through
            // completion as a failure.
            config.getClass();

            // The cast requires this to be a ReaderSession.
            ResultsProcessor processor = ((ReaderSession) this).resultsProcessor;
            processor.executor.execute(new NativeBooleanSetter(processor, false));
        } catch (Exception e) {
            resultsProcessor.coreWrapper = null;
            ErrorCodeException error = new ErrorCodeException(e);
            completion.onResult(false, error);
            return;
        }

        // Reached only when setup did not throw. The work thread reports, on the main thread,
        // whether the core came up: its wrapper is set once the core library is loaded.
        workExecutor.execute(() -> {
            boolean ready = resultsProcessor.coreWrapper != null;
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> completion.onResult(ready, null));
        });
    }

    /**
     * Initialize paths that are not set yet.
     *
     * @param context Any context object
     */
    public final void initPaths(Context context) {
        // Each path is filled only while null, so a path set earlier is kept. External and data
        // paths use the same subdirectory name under different roots.
        if (externalPath == null) {
            File external = new File(context.getExternalFilesDir(null), StringLookup.get(574296823));
            externalPath = external.getPath();
        }

        if (dataPath == null) {
            File data = new File(context.getFilesDir(), StringLookup.get(574296823));
            dataPath = data.getPath();
        }

        if (tempPath == null) {
            File temp = new File(context.getFilesDir(), StringLookup.get(1165725600));
            tempPath = temp.getPath();
        }
    }

    /**
     * Delivers the process result to the callback; statuses 3 and 6 reset the state first.
     *
     * @param status        The status to deliver
     * @param callback      The callback used
     * @param error         Error info, may be null.
     * @param processResult Process result
     */
    public final void notifyResult(int status, callback.ResultCallback callback, ErrorCodeException error, ScanSession processResult) {
        // Reset happens before delivery. The callback arrives as a parameter, so it survives
        // resetState clearing currentCallback.
        if (status == 3 || status == 6) {
            resetState();
        }

        // With a null callback, statuses 3 and 6 still reset state, but nothing is delivered.
        if (callback != null) {
            callback.deliver(status, processResult, error);
        }
    }

    /**
     * Reads currentCallback and state at call time. Statuses 3 and 6 also reset state.
     */
    public final void notifyError(int status, ErrorCodeException error) {
        notifyResult(status, currentCallback, error, state);
    }

    public final void finishWithError(Activity activity, int result, ErrorCodeException error) {
        ReaderSession inst = (ReaderSession) this;
        // State and callback are captured first, because resetState clears currentCallback.
        // Reading it afterwards would deliver to null.
        ScanSession processResult = inst.state;
        callback.ResultCallback callback = currentCallback;

        resetState();

        // The activity is finished only after the result has been delivered.
        notifyResult(result, callback, error, processResult);
        // complete activity
        activity.finish();
    }

    /**
     * Connects the NFC tag, if any, and starts NFC processing.
     *
     * @param device           Current {@link BleReaderSession}
     * @param universalNfcTag  Current {@link IUniversalNfcTag}
     * @param resultCallback   Callback notified about the result
     */
    public final void connectNfc(BleReaderSession device, IUniversalNfcTag universalNfcTag, callback.ResultCallback resultCallback) {
        // The device is stored even when null, and nfcSCAllowed is turned off on every call.
        UniversalDataTransceiver transceiver = ServiceLocator.getDataTransceiver();
        transceiver.bleMdlDevice = device;
        ServiceLocator.getCache().nfcSCAllowed = false;

        // With a null tag, the transceiver keeps any earlier tag, and NFC processing is still
        // queued.
        if (universalNfcTag != null) {
            transceiver.nfcTag = universalNfcTag;

            universalNfcTag.connect();

            // Raises the timeout to at least 15000 ms. Longer timeouts are kept.
            if (universalNfcTag.getTransceiveTimeout() < 15000) {
                universalNfcTag.setTransceiveTimeout(15000);
            }
        }
        ResultsProcessor processor = resultsProcessor;
        processor.executor.execute(new NfcProcessTask(processor, resultCallback));
    }

    /**
     * Fails fast when no configuration has been set.
     */
    public final void checkConfiguration() {
        ((ReaderSession) this).configuration.getClass();
    }

    /**
     * Starts a new session if the reader is ready.
     *
     * @param runnable Runnable handed to the session start callback.
     */
    public final void startSession(Runnable runnable) {
        // The configuration is only checked when a runnable is given. A null configuration then
        // throws NullPointerException.
        if (runnable != null) {
            ((ReaderSession) this).configuration.getClass();
        }

        ReaderSession inst = (ReaderSession) this;
        // A reader that is not ready returns silently with state untouched.
        if (!inst.isReady()) {
            return;
        }

        // Guarded by lock. An existing session object is cleared and reused, not replaced.
        synchronized (lock) {
            //every start is considered as a new session
            UUID.randomUUID();
            if (state != null) {
                state.clearAll();
            } else {
                state = new ScanSession();
            }
        }

        ResultsProcessor processor = resultsProcessor;
        ScanSettingsJson settings = inst.configuration;
        CompletionCallback startCallback = new CompletionCallback(this, runnable);
        // State has already been cleared when a busy session returns here.
        if (processor.busy) {
            return;
        }

        JSONObject object = new JSONObject();
        JsonUtils.putValue(StringLookup.get(183588910), settings.toJson(), object);

        String key = StringLookup.get(132194634);
        String type = RuntimeInfo.getType();
        String value;
        // The value depends on the runtime type. Two types share one value, and any other type
        // yields null.
        if (type.equals(StringLookup.get(2082377157))) {
            value = StringLookup.get(14778389);
        } else if (type.equals(StringLookup.get(332631852)) || type.equals(StringLookup.get(320827152))) {
            value = StringLookup.get(1248167336);
        } else {
            value = null;
        }
        JsonUtils.putString(object, key, value);

        // The start JSON goes to the core as command 12105 on the processing thread, and the
        // answer reaches the start callback.
        processor.parseAndDispatch(false, startCallback, () -> processor.invokeCore(12105, null, object.toString()));
    }

    /**
     * Called once a session start has been answered: the reader is no longer busy starting it.
     */
    public void onSessionClosed() {
        busy = false;
    }

    /**
     * Clears the current callback, the NFC state of the transceiver and the busy flags.
     */
    public final void resetState() {
        // finishWithError and FinishObserver call this before delivering, so they capture the
        // callback first.
        currentCallback = null;
        UniversalDataTransceiver transceiver = ServiceLocator.getDataTransceiver();
        // A missing transceiver is tolerated, and the flags below are still cleared.
        if (transceiver != null) {
            transceiver.nfcTag = null;
            transceiver.rfidCompletion = null;
        }

        busy = false;
        active = false;

        Thread.getDefaultUncaughtExceptionHandler();
    }

    /**
     * Receives the outcome of {@link #start}.
     */
    public interface ResultCallback {
        /**
         * The shown paths pass true with a null error on success, and false with an error on
         * failure.
         */
        void onResult(boolean success, ErrorCodeException error);
    }
}
