package com.ralnevio.documentreader.api;

import app.docreader.ScanSession;
import app.api.errors.ErrorCodeException;

/**
 * Runs CaptureActivity3.deliver with the error code, session and error info captured at
 * construction. It does nothing else when executed.
 */
public final class CaptureDelayTask implements Runnable {
    public final CaptureActivity3 captureActivity;
    public final int extError;
    public final ScanSession jsonResults;
    public final ErrorCodeException singleResult;

    public CaptureDelayTask(CaptureActivity3 captureActivity, int extError, ScanSession jsonResults, ErrorCodeException singleResult) {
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
