/*
 * Bundles a busy flag, the shared work scheduler from ServiceLocator and an executor that runs
 * tasks on the Android main thread.
 */
package com.ralnevio.documentreader.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import app.util5.NamedExecutor;

public class ExecutorHolder {
    public boolean busy;
    public final NamedExecutor scheduler = ServiceLocator.getWorkScheduler();
    public final MainThreadExecutor executor = new MainThreadExecutor();

    public static final class MainThreadExecutor implements Executor {
        public final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public final void execute(Runnable runnable) {
            // Always queues the task, even when called on the main thread, so it never runs inside
            // execute itself.
            handler.post(runnable);
        }
    }
}
