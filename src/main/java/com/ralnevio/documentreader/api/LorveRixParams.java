/*
 * Immutable holder for a reader session, a LorveRixActivity, its scan settings and a reader
 * callback. All four are fixed at construction.
 */
package com.ralnevio.documentreader.api;

import com.miterel.biometricselfenrolment.presentation.lorverix.LorveRixActivity;

import app.config.ScanSettingsJson;

public final class LorveRixParams {
    public final ReaderSession session;
    public final LorveRixActivity activity;
    public final ScanSettingsJson completion;
    public final LorveRixActivity.ReaderCallback listener;

    /**
     * The parameter order differs from the field order: the listener comes second and the activity
     * third.
     */
    public LorveRixParams(ReaderSession session, LorveRixActivity.ReaderCallback listener, LorveRixActivity activity, ScanSettingsJson completion) {
        this.session = session;
        this.activity = activity;
        this.completion = completion;
        this.listener = listener;
    }
}
