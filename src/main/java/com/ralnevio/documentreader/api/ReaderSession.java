package com.ralnevio.documentreader.api;

import android.app.Activity;

import app.api.errors.ErrorCodeException;
import app.config.RenderDefaults;
import app.config.ScanSettings;
import app.config.ScanSettingsJson;
import app.docreader.ScanSession;
import data.Record;
import com.ralnevio.documentreader.api.params.ProcessParams;

import config.Handler;
import logging.AppLogger;

/**
 * The document reader instance shared by the SDK's screens and tasks: the concrete
 * {@link DocumentReader} (which {@code DocumentReader.instance()} also returns), created on first use and kept in
 * {@link ServiceLocator#registry}.
 */
public final class ReaderSession extends DocumentReader {

    /**
     * Logger handed to the reader's tasks; the base class creates it.
     */
    public Object logger;

    /**
     * Scan settings of the current run: the reader's own settings, which its start serializes.
     */
    public final ScanSettingsJson configuration = scanConfig;

    /**
     * Session of the last RFID or mDL read, kept for the data transceiver.
     */
    public ScanSession scanSession;

    /**
     * Set once the reader has been prepared; startSession does nothing before.
     */
    public boolean isReady;

    /**
     * Look of the capture screen.
     */
    public final Handler customization = screenOptions;

    /**
     * Capture, recording and timeout settings of the reader's screens.
     */
    public final ScanSettings settings = captureSettings;

    /**
     * Settings handed with camera-frame requests; the same object as {@link #settings}.
     */
    public final ScanSettings cameraSettings = settings;

    /**
     * Parameters of the next recognition run.
     */
    public final ProcessParams processParams = new ProcessParams();

    /**
     * Colours, images, fonts and delays that replace the screens' defaults.
     */
    public final RenderDefaults resourceOverrides = renderDefaults;

    /**
     * True when the mDL screen runs without the newer reader device features.
     */
    public boolean isLegacyMode;

    /**
     * Receives the outcome of the capture screen.
     */
    public callback.ResultCallback completion;

    /**
     * Results of the current capture; the capture screen fills and reads them.
     */
    public ScanSession results;

    /**
     * A second receiver of the capture results, besides {@link #completion}.
     */
    public Object processingListener;

    /**
     * Where the capture screen records its preview video; null uses the app's cache.
     */
    public String videoDirectory;

    /**
     * Description of the last recorded video, logged with the result.
     */
    public String videoInfo;

    /**
     * Sends the screens' analytics events through the core.
     */
    public final AnalyticsSender analytics = new AnalyticsSender(resultsProcessor);

    private ReaderSession() {
        logger = data;
        config = new CaptureOptions();
    }

    public static ReaderSession getInstance() {
        ServiceRegistry registry = ServiceLocator.registry;
        if (registry.reader == null) {
            registry.reader = new ReaderSession();
        }
        return registry.reader;
    }

    public boolean isReady() {
        return isReady;
    }

    /**
     * Starts a new session with no start callback.
     */
    public void startSession() {
        startSession(null);
    }

    /**
     * Delivers the outcome of a screen to the current callback and finishes the screen.
     */
    public void completeAction(Activity activity, int action, ErrorCodeException error) {
        finishWithError(activity, action, error);
    }

    /**
     * Delivers the outcome of a capture to the current callback and finishes the screen.
     */
    public void completeCapture(Activity activity, int action, ErrorCodeException error) {
        finishWithError(activity, action, error);
    }

    /**
     * Delivers an outcome with the current state, without a screen to finish.
     */
    public void notifyCompletion(int action, ErrorCodeException error) {
        notifyError(action, error);
    }

    /**
     * Context handed to the chip-data parser when the reader starts; null until set.
     */
    public Object parserContext;

    /**
     * The processing task of the crop screen; null when none is running.
     */
    public Runnable activeTask;

    /**
     * Makes the task the active one and runs it on the processing thread; null only clears it.
     */
    public void setActiveTask(Runnable task) {
        activeTask = task;
        if (task != null) {
            resultsProcessor.scheduler.execute(task);
        }
    }

    /**
     * Recognises a still picture with the run's settings; the callback gets the result.
     */
    public void recognizeImage(android.graphics.Bitmap bitmap, payload.ProcessRequest request, callback.ResultCallback callback) {
        model.DocumentData document = new model.DocumentData(request.frame.width, request.frame.height, request.frame.format);
        document.valid = request.frame.deviceReady;
        document.multiPage = request.params.isMultipage();
        resultsProcessor.processBitmap(12101, bitmap, new payload.RequestPayload(document, configuration), callback);
    }

    /**
     * Whether the scan settings allow analytics events.
     */
    public boolean isAnalyticsEnabled() {
        return configuration != null && Boolean.TRUE.equals(configuration.sendAnalytics);
    }

    /**
     * Makes the capture results the session's state, which the crop screen reads.
     */
    public void prepareResults() {
        if (results != null) {
            state = results;
        }
    }

    /**
     * Starts the processing session again, as after a change of the capture geometry.
     */
    public void restartSession() {
        startSession(null);
    }

    /**
     * Ends the session without a result: the callbacks and busy flags are cleared.
     */
    public void destroy() {
        completion = null;
        resetState();
    }

    @Override
    public Record create() {
        return null;
    }
}
