package com.ralnevio.documentreader.api;

import app.api.errors.ErrorCodeException;

import callback.ResultCallback;

/**
 * Reports on the main thread that the results could not be shown: action 4 with the error.
 */
public final class ErrorCallbackTask implements Runnable {
    public final ResultCallback callback;
    public final Exception error;

    public ErrorCallbackTask(ResultCallback callback, Exception error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        callback.deliver(4, null, new ErrorCodeException(error));
    }
}
