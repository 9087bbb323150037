package com.peltara.sdkcoresecurity.internal;

import android.content.Context;

import app.component2.SdkController;

/**
 * Starts SdkController; run on a new thread.
 */
public final class UnlockStartTask implements Runnable {
    private final Context context;

    public UnlockStartTask(Context ctx) {
        context = ctx;
    }

    @Override
    public final void run() {
        // The application context is passed so the task does not hold the caller's context.
        SdkController.instance.startLogging(context.getApplicationContext());
        SdkCoreSecurityContentProvider.logger.getClass();
    }
}
