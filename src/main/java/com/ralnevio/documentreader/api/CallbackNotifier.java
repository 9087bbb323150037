/*
 * Delivers a boolean result to a ResultCallback on whichever thread runs it. False comes with an
 * ErrorCodeException carrying code 0 and a looked-up message; true comes with a null error.
 */
package com.ralnevio.documentreader.api;

import app.api.errors.ErrorCodeException;
import strings.StringLookup;

public final class CallbackNotifier
implements Runnable {
    public final DocumentReaderBase.ResultCallback callback;
    public final boolean success;

    public CallbackNotifier(DocumentReaderBase.ResultCallback resultCallback, boolean bl) {
        this.callback = resultCallback;
        this.success = bl;
    }

    @Override
    public final void run() {
        boolean bl = this.success;
        ErrorCodeException errorInfo = bl ? null : new ErrorCodeException(0, StringLookup.get(1045379069));
        this.callback.onResult(bl, errorInfo);
    }
}
