package com.peltara.sdkcoresecurity.internal;

import android.content.Context;


/**
 * Sets up the core SDK (SdkCoreSecurityStarter); run on a new thread.
 */
public final class UnlockStartTask implements Runnable {
    private final Context context;

    public UnlockStartTask(Context ctx) {
        context = ctx;
    }

    @Override
    public final void run() {
        // The application context is passed so the task does not hold the caller's context.
        SdkCoreSecurityStarter.INSTANCE.setup(context.getApplicationContext());
        SdkCoreSecurityContentProvider.logger.getClass();
    }
}
