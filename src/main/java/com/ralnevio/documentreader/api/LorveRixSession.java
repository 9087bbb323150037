/*
 * Immutable holder for a reader session, a NamedExecutor and a reader callback. All three are set
 * once in the constructor.
 */
package com.ralnevio.documentreader.api;

import com.miterel.biometricselfenrolment.presentation.lorverix.LorveRixActivity;

import app.util5.NamedExecutor;

public final class LorveRixSession {
    public final ReaderSession session;
    public final NamedExecutor completion;
    public final LorveRixActivity.ReaderCallback listener;

    public LorveRixSession(ReaderSession session, NamedExecutor completion, LorveRixActivity.ReaderCallback listener) {
        this.session = session;
        this.completion = completion;
        this.listener = listener;
    }
}
