/*
 * Calls start on the session with the stored context, settings and configuration. A new
 * SessionCallback receives the outcome. A null configuration is reported through that callback,
 * since start checks it inside its try block, unless the core is already set up.
 */
package com.ralnevio.documentreader.api;

import android.content.Context;

import app.config.ScanSettingsJson;
import app.config.ValueSettings;

public final class StartReaderTask implements Runnable {
    public final ReaderSession session;
    public final Context context;
    public final ValueSettings callback;
    public final ScanSettingsJson completion;

    public StartReaderTask(ReaderSession session, Context context, ValueSettings callback, ScanSettingsJson completion) {
        this.session = session;
        this.context = context;
        this.callback = callback;
        this.completion = completion;
    }

    @Override
    public void run() {
        session.start(context, callback, completion, new SessionCallback(session, callback, context));
    }
}
