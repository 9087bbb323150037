/*
 * Runnable that delivers an error to one of two targets chosen by kind, so delivery can be posted
 * to run later. Kind 0 treats the target as a ResultCallback and delivers code 4 with no result.
 * Any other kind treats it as a PdfViewerActivity.
 */
package com.ralnevio.documentreader.api;

import com.rajat.pdfviewer.PdfViewerActivity;

import app.strings.StringTable;

import app.api.errors.ErrorCodeException;

import callback.ResultCallback;

public final class CallbackRunnable implements Runnable {

    public final Throwable error;
    public final Object target;
    public final int kind;

    public CallbackRunnable(Object resultsState, Exception apiError, int ngResultsState) {
        this.kind = ngResultsState;
        this.target = resultsState;
        this.error = apiError;
    }

    @Override
    public final void run() {
        // Target and error are cast according to kind, so a kind that does not match the stored
        // objects throws ClassCastException.
        switch (kind) {
            case 0:
                ((ResultCallback) this.target).deliver(4, null, (ErrorCodeException) this.error);
                return;
            default:
                PdfViewerActivity nGResultsActivity = (PdfViewerActivity) this.target;
                // Both the activity and the error must be non-null here, or the Kotlin intrinsic
                // check throws with the named parameter.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(nGResultsActivity, StringTable.get(23801));
                Throwable apiError = this.error;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiError, StringTable.get(23802));
                // Calls the activity's static helper with false before l0.
                PdfViewerActivity.i0(nGResultsActivity, false);
                apiError.toString();
                nGResultsActivity.l0();
        }
    }
}
