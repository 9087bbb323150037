package com.peltara.acron.scheduler;

import android.content.Context;

import com.peltara.acron.scheduler.internal.AcronManager;

/**
 * Entry point of the scheduler: {@link #init()} starts the shared manager once the host's
 * {@link AcronComponent} gives the options.
 */
public final class Acron {

    private Acron() {
    }

    public static void init() {
        AcronManager manager;
        synchronized (AcronManager.class) {
            if (AcronManager.instance == null) {
                AcronManager.instance = new AcronManager();
            }
            manager = AcronManager.instance;
        }
        manager.init();
    }

    /** Which system service runs the tasks: JobScheduler, or alarms. */
    public enum DelegateType {
        ANDROID_SCHEDULER, LOOKOUT_SCHEDULER
    }

    public static class AcronOptions {

        private final Context applicationContext;
        private final boolean debugEnabled;

        public AcronOptions(Context context, boolean debugEnabled) {
            this.applicationContext = context.getApplicationContext();
            this.debugEnabled = debugEnabled;
        }

        public Context getApplicationContext() {
            return applicationContext;
        }

        public boolean isDebugEnabled() {
            return debugEnabled;
        }

        public DelegateType getDelegateType() {
            return DelegateType.ANDROID_SCHEDULER;
        }
    }
}
