package com.ralnevio.documentreader.api;

import com.miterel.biometricselfenrolment.presentation.lorverix.LorveRixActivity;
import app.api.errors.ErrorCodeException;
import lorverix.ui.ScanCallbackAdapter;

/**
 * Runs when a passport scan finishes. On success with retry, it starts the scanner again; on
 * success without retry it calls the completion callback once. A failure goes with its error to
 * the activity's scan-failure handler instead.
 */
public final class ScanCompletionRunnable implements Runnable {
    public final LorveRixParams request;
    public final boolean success;
    public final boolean retry;

    public ScanCompletionRunnable(LorveRixParams request, boolean success, boolean retry) {
        this.request = request;
        this.success = success;
        this.retry = retry;
    }

    @Override
    public void run() {
        LorveRixActivity.ReaderCallback completionCallback = this.request.listener;
        if (this.success) {
            if (this.retry) {
                ReaderSession readerSession = this.request.session;
                LorveRixActivity lorveRixActivity = this.request.activity;
                // The original callback passes into the new LorveRixCallback, so it fires
                // after the repeated scan instead of now.
                readerSession.start(lorveRixActivity, null, this.request.completion, new LorveRixCallback(this.request.session, completionCallback, lorveRixActivity));
                return;
            }
            completionCallback.onPrepared();
            return;
        }
        new ScanCallbackAdapter(this.request.activity).handleScanResult(false, new ErrorCodeException(500, ClassRegistry.StringLookup.get(998077311)));
    }
}
