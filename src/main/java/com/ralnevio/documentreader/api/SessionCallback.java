/*
 * Handles an init result by taking the session's pending initCallback. On failure it reports the
 * error to that callback. On success it puts the callback back and queues a CoreInitTask on the
 * session's work executor.
 */
package com.ralnevio.documentreader.api;

import android.content.Context;

import callbacks.adapters.MultiplexCallback;
import app.config.ValueSettings;
import app.api.errors.ErrorCodeException;
import logging.AppLogger;
import lorverix.ui.ScanCallbackAdapter;
import strings.StringLookup;

public final class SessionCallback
implements DocumentReaderBase.ResultCallback {
    public final Context context;
    public final ValueSettings scanHandler;
    public final ReaderSession owner;

    public SessionCallback(ReaderSession readerSession, ValueSettings valueSettings, Context context2) {
        this.owner = readerSession;
        this.scanHandler = valueSettings;
        this.context = context2;
    }

    @Override
    public final void onResult(boolean bl, ErrorCodeException errorInfo) {
        ReaderSession readerSession = this.owner;
        ((AppLogger)readerSession.logger).getClass();
        ScanCallbackAdapter scanCallbackAdapter = readerSession.initCallback;
        // With no pending callback, the result is dropped.
        if (scanCallbackAdapter == null) {
            return;
        }
        // Cleared before reporting, so a second result finds null and returns, and a failure is
        // delivered once.
        readerSession.initCallback = null;
        // An errorInfo is reported with code 0 whatever bl is; a false flag without an error is
        // reported with code 500.
        if (errorInfo != null) {
            scanCallbackAdapter.handleScanResult(false, new ErrorCodeException(0, StringLookup.get(1708367568)));
            return;
        }
        if (!bl) {
            scanCallbackAdapter.handleScanResult(false, new ErrorCodeException(500, StringLookup.get(977919521)));
            return;
        }
        ValueSettings valueSettings = this.scanHandler;
        // Restored on success, so the callback stays pending on the session while the CoreInitTask
        // runs.
        readerSession.initCallback = scanCallbackAdapter;
        ServiceRegistry registry = ServiceLocator.registry;
        readerSession.workExecutor.execute(new CoreInitTask(this.context, readerSession.resultsProcessor.coreWrapper, valueSettings, new MultiplexCallback(readerSession, 3)));
    }
}
