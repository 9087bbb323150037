package com.peltara.manifestmanagercore;

import android.content.Context;

import com.peltara.acron.scheduler.TaskExecutor;
import com.peltara.acron.scheduler.TaskExecutorFactory;
import com.peltara.manifestmanagercore.internal.ManifestSchedulerImpl;

/**
 * Builds the manifest scheduler; the task scheduler also loads it by class name to run the
 * manifest tasks.
 */
public class ManifestSchedulerFactory implements TaskExecutorFactory {

    public ManifestScheduler create(Context context) {
        return new ManifestSchedulerImpl(context);
    }

    @Override
    public TaskExecutor createTaskExecutor(Context context) {
        return new ManifestSchedulerImpl(context);
    }
}
