package com.ralnevio.documentreader.api;

import app.docreader.ScanSession;
import app.api.errors.ErrorCodeException;

/**
 * Passes the captured error code, session and error info to CaptureActivity3.deliver when
 * run. Nothing is checked before the call.
 */
public final class CaptureResumeTask implements Runnable {
    public final CaptureActivity3 captureActivity;
    public final int extError;
    public final ScanSession jsonResults;
    public final ErrorCodeException singleResult;

    public CaptureResumeTask(CaptureActivity3 captureActivity, int extError, ScanSession jsonResults, ErrorCodeException singleResult) {
        this.captureActivity = captureActivity;
        this.extError = extError;
        this.jsonResults = jsonResults;
        this.singleResult = singleResult;
    }

    @Override
    public final void run() {
        this.captureActivity.deliver(this.extError, this.jsonResults, this.singleResult);
    }
}
