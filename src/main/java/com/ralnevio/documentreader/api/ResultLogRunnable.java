package com.ralnevio.documentreader.api;

import logging.AppLogger;

import app.sections.ResultSet;

import app.strings.StringTable;

import error.ApiException2;

import callback.ResultCallback;

/**
 * Logs the result code, then passes code, result and exception unchanged to the listener.
 */
public final class ResultLogRunnable implements Runnable {

    public final int resultCode;
    public final ResultSet result;
    public final ApiException2 exception;
    public final ResultCallback listener;

    public ResultLogRunnable(int i, ResultSet resultSet, ResultCallback resultCallback, ApiException2 nGException) {
        this.resultCode = i;
        this.listener = resultCallback;
        this.result = resultSet;
        this.exception = nGException;
    }

    @Override
    public final void run() {
        ((AppLogger) AppController.getInstance().logger).logInfo(StringTable.get(23764) + this.resultCode);
        // listener must be non-null, or this throws after logging.
        this.listener.onCompleted(this.resultCode, this.result, this.exception);
    }
}
