package com.ralnevio.documentreader.api;

import app.docreader.ScanSession;
import app.api.errors.ErrorCodeException;

/**
 * Hands a result to CaptureActivity3.deliver when run. The activity and the three result
 * values are the references captured when the task was built.
 */
public final class CaptureRetryTask implements Runnable {
    public final CaptureActivity3 captureActivity;
    public final int extError;
    public final ScanSession jsonResults;
    public final ErrorCodeException singleResult;

    public CaptureRetryTask(CaptureActivity3 captureActivity, int extError, ScanSession jsonResults, ErrorCodeException singleResult) {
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
