/*
 * Adapts ResultCallback.deliver so that any result, whatever its code, session or error, first
 * runs the optional onDone runnable and then tells the owning DocumentReaderBase that the session
 * closed.
 */
package com.ralnevio.documentreader.api;

import callback.ResultCallback;
import app.docreader.ScanSession;
import app.api.errors.ErrorCodeException;

public final class CompletionCallback
implements ResultCallback {
    public final Runnable onDone;
    public final DocumentReaderBase owner;

    public CompletionCallback(DocumentReaderBase documentReaderBase, Runnable runnable) {
        this.owner = documentReaderBase;
        this.onDone = runnable;
    }

    @Override
    public final void deliver(int n, ScanSession scanSession, ErrorCodeException errorInfo) {
        Runnable runnable = this.onDone;
        // onDone may be null, and the owner is notified either way, always after the runnable.
        if (runnable != null) {
            runnable.run();
        }
        this.owner.onSessionClosed();
    }
}
