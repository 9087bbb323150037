package com.peltara.sdkappsecurity.internal;

import android.content.Context;

import com.peltara.acron.scheduler.TaskExecutor;
import com.peltara.acron.scheduler.TaskExecutorFactory;

import app.events2.ThreatScanTask;

/**
 * A factory for creating task executors.
 */
public class AndroidSecurityControllerFactory implements TaskExecutorFactory {

    /**
     * Instantiates a new android security controller factory.
     */
    public AndroidSecurityControllerFactory() {
    }

    /**
     * Every call builds a new ThreatScanTask bound to the given context.
     */
    @Override
    public final TaskExecutor createTaskExecutor(final Context context) {
        return new ThreatScanTask(context);
    }
}
