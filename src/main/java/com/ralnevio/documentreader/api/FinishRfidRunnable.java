package com.ralnevio.documentreader.api;

import errors.ErrorInfo;

public final class FinishRfidRunnable implements Runnable {
    public final RfidActivity activity;
    public final int resultCode;
    public final ErrorInfo error;

    public FinishRfidRunnable(RfidActivity activity, int resultCode, ErrorInfo error) {
        this.activity = activity;
        this.resultCode = resultCode;
        this.error = error;
    }

    @Override
    public void run() {
        // Uses the singleton reader, not a passed one. finishWithError also finishes the activity.
        DocumentReaderBase reader = ReaderSession.getInstance();
        reader.finishWithError(activity, resultCode, error);
        // Cleared only after the result has been delivered.
        activity.callback = null;
    }
}
