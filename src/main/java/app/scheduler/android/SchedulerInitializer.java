/*
 * Ensures a scheduler hook is stored in SharedRefHolder, with the same compareAndSet loop
 * HandlerWorker uses, then constructs a HandlerScheduler on the main Looper without keeping it.
 */
package app.scheduler.android;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

import sharedref.SchedulerHook;
import sharedref.SharedRefHolder;

public final class SchedulerInitializer {

    public static final AtomicReference<SchedulerInitializer> instanceRef = new AtomicReference<>();

    public SchedulerInitializer() {
        AtomicReference<SchedulerHook> hookRef = SharedRefHolder.INSTANCE.ref;
        // Install the default hook unless one is already set.
        if (hookRef.get() == null) {
            SchedulerHook hook = SchedulerHook.DEFAULT;
            while (!hookRef.compareAndSet(null, hook) && hookRef.get() == null) {
            }
        }
        hookRef.get().getClass();
        new HandlerScheduler(Looper.getMainLooper());
    }
}
