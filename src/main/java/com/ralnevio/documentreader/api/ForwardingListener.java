package com.ralnevio.documentreader.api;

import app.docreader.ScanSession;
import app.api.errors.ErrorCodeException;
import callback.ResultCallback;
import logging.AppLogger;

/**
 * Logs, then passes status, session and error to the wrapped listener unchanged, so connectReader
 * results reach the original listener.
 */
public final class ForwardingListener implements ResultCallback {
    public final ReaderSession reader;
    public final ResultCallback listener;

    public ForwardingListener(ReaderSession reader, ResultCallback listener) {
        this.reader = reader;
        this.listener = listener;
    }

    @Override
    public final void deliver(int status, ScanSession scanSession, ErrorCodeException error) {
        ((AppLogger) reader.logger).getClass();
        listener.deliver(status, scanSession, error);
    }
}
