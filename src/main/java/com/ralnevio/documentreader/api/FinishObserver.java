/*
 * Each signal ends the RFID screen with status 6 and error code 12. The session's current scan
 * result goes to the reader's current callback.
 */
package com.ralnevio.documentreader.api;

import androidx.lifecycle.Observer;

import callback.ResultCallback;
import app.docreader.ScanSession;
import app.api.errors.ErrorCodeException;
import strings.StringLookup;

public final class FinishObserver implements Observer<Void> {
    public final RfidActivity activity;

    public FinishObserver(RfidActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Void aVoid) {
        DocumentReaderBase reader = ReaderSession.getInstance();
        ScanSession processResult = ReaderSession.getInstance().state;

        ErrorCodeException error = new ErrorCodeException(12, StringLookup.get(1239159125));
        // The callback must be captured before resetState, because resetState sets currentCallback
        // to null. Status 6 also makes notifyResult reset the state once more.
        ResultCallback callback = reader.currentCallback;
        reader.resetState();
        reader.notifyResult(6, callback, error, processResult);
        activity.finish();
        activity.callback = null;
    }
}
