/*
 * Lifecycle Observer, bound to one RfidActivity, that passes posted errors to the ReaderSession
 * singleton's finishWithError.
 */
package com.ralnevio.documentreader.api;

import androidx.lifecycle.Observer;

import app.api.errors.ErrorCodeException;

/**
 * Ends the RFID activity with code 4 when a non-null ErrorCodeException is posted.
 */
public final class RfidResultObserver implements Observer {
    public final RfidActivity activity;

    public RfidResultObserver(RfidActivity rfidActivity) {
        this.activity = rfidActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        // A non-null value of any other type throws ClassCastException here; a null value passes
        // the cast and is ignored below.
        ErrorCodeException errorInfo = (ErrorCodeException) obj;
        RfidActivity rfidActivity = this.activity;
        rfidActivity.getClass();
        if (errorInfo != null) {
            ReaderSession.getInstance().finishWithError(rfidActivity, 4, errorInfo);
        }
    }
}
