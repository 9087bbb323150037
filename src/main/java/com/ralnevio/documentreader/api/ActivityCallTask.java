/*
 * Packages a scan outcome (an error code, a ScanSession and an ErrorCodeException) as a Runnable
 * that hands it to a callback's deliver method when run. The constructor used fixes the mode, and
 * run picks its delivery path from that mode.
 */
package com.ralnevio.documentreader.api;

import callback.ResultCallback;
import app.docreader.ScanSession;
import app.api.errors.ErrorCodeException;
import logging.AppLogger;

public final class ActivityCallTask implements Runnable {
    /**
     * Set to 0 by the CaptureActivity3 constructor and to 1 by the ResultCallback one; run sends 0
     * down the activity path and every other value down the ResultCallback path.
     */
    public final int mode;
    public final ResultCallback captureActivity;
    public final int extError;
    public final ScanSession jsonResults;
    public final ErrorCodeException singleResult;

    public ActivityCallTask(int extError, ResultCallback captureActivity, ErrorCodeException singleResult, ScanSession jsonResults) {
        this.mode = 1;
        this.extError = extError;
        this.captureActivity = captureActivity;
        this.jsonResults = jsonResults;
        this.singleResult = singleResult;
    }

    public ActivityCallTask(CaptureActivity3 captureActivity, int extError, ScanSession jsonResults, ErrorCodeException singleResult) {
        this.mode = 0;
        this.captureActivity = captureActivity;
        this.extError = extError;
        this.jsonResults = jsonResults;
        this.singleResult = singleResult;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                // The cast holds in mode 0 because only that constructor sets mode 0, and it
                // accepts only a CaptureActivity3.
                CaptureActivity3 activity = (CaptureActivity3) this.captureActivity;
                activity.deliver(this.extError, this.jsonResults, this.singleResult);
                return;
            }
            default: {
                ((AppLogger) ReaderSession.getInstance().logger).getClass();
                this.captureActivity.deliver(this.extError, this.jsonResults, this.singleResult);
                return;
            }
        }
    }
}
