package com.ralnevio.documentreader.api;

import app.checkout.util.Credentials;
import app.config.ScanSettingsJson;
import app.api.errors.ErrorCodeException;
import logging.AppLogger;
import strings.StringLookup;

import com.miterel.biometricselfenrolment.presentation.lorverix.LorveRixActivity;

/**
 * On success, posts an InvestigationTask with mode 2 to the scheduler, carrying both session
 * paths. Either kind of failure calls only onPrepared.
 */
public final class PassportCallback
implements DocumentReaderBase.ResultCallback {
    public final LorveRixActivity.ReaderCallback passportListener;
    public final ReaderSession owner;
    public final ScanSettingsJson handler;
    public final LorveRixActivity activity;

    public PassportCallback(ReaderSession readerSession, LorveRixActivity.ReaderCallback passportReaderCallback, LorveRixActivity lorveRixActivity, ScanSettingsJson scanSettingsJson) {
        this.owner = readerSession;
        this.passportListener = passportReaderCallback;
        this.activity = lorveRixActivity;
        this.handler = scanSettingsJson;
    }

    @Override
    public final void onResult(boolean bl, ErrorCodeException errorInfo) {
        if (errorInfo != null) {
            this.passportListener.onPrepared();
            return;
        }
        if (!bl) {
            new ErrorCodeException(500, StringLookup.get(1529980583));
            this.passportListener.onPrepared();
            return;
        }
        ReaderSession readerSession = this.owner;
        ResultsProcessor executorHolder = readerSession.resultsProcessor;
        // The external path is passed first and dataPath second.
        Credentials credentials = new Credentials(readerSession.externalPath, readerSession.dataPath);
        LorveRixParams updateHandler = new LorveRixParams(readerSession, this.passportListener, this.activity, this.handler);
        // The credentials go to the core on the processing thread; the answer reaches the
        // callback through ScanCompletionRunnable. A malformed answer ends as an empty one: the
        // scan failure, on the main thread.
        executorHolder.scheduler.execute(() -> {
            try {
                executorHolder.sendJsonRequest(credentials, updateHandler);
            } catch (org.json.JSONException e) {
                ((AppLogger) ReaderSession.getInstance().logger).getClass();
                executorHolder.executor.execute(new ScanCompletionRunnable(updateHandler, false, false));
            }
        });
    }
}
