/*
 * Runs finishWithError on the reader singleton with this result code and error. That call notifies
 * the captured callback and finishes the activity. The activity's callback is then dropped.
 */
package com.ralnevio.documentreader.api;

import app.api.errors.ErrorCodeException;

public final class FinishRfidRunnable implements Runnable {
    public final RfidActivity activity;
    public final int resultCode;
    public final ErrorCodeException error;

    public FinishRfidRunnable(RfidActivity activity, int resultCode, ErrorCodeException error) {
        this.activity = activity;
        this.resultCode = resultCode;
        this.error = error;
    }

    @Override
    public void run() {
        DocumentReaderBase reader = ReaderSession.getInstance();
        reader.finishWithError(activity, resultCode, error);
        activity.callback = null;
    }
}
