/*
 * Runnable that logs a result code, then hands the code, scan session and exception to a
 * ResultCallback, so both happen on whichever thread runs it.
 */
package com.ralnevio.documentreader.api;

import logging.AppLogger;

import app.docreader.ScanSession;

import app.strings.StringTable;

import app.api.errors.ErrorCodeException;

import callback.ResultCallback;

public final class ResultLogRunnable implements Runnable {

    public final int resultCode;
    public final ScanSession result;
    public final ErrorCodeException exception;
    public final ResultCallback listener;

    public ResultLogRunnable(int i, ScanSession resultSet, ResultCallback resultCallback, ErrorCodeException nGException) {
        this.resultCode = i;
        this.listener = resultCallback;
        this.result = resultSet;
        this.exception = nGException;
    }

    @Override
    public final void run() {
        ((AppLogger) ReaderSession.getInstance().logger).logInfo(StringTable.get(23764) + this.resultCode);
        // Logging comes before delivery, so the entry is recorded even if the callback throws.
        this.listener.deliver(this.resultCode, this.result, this.exception);
    }
}
