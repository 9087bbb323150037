package com.peltara.vellalio.internal;

import android.content.Context;

import com.peltara.acron.scheduler.TaskExecutor;
import com.peltara.acron.scheduler.TaskExecutorFactory;

/**
 * Makes the executor of the scheduled VellaLio task.
 */
public final class VellaLioStarterFactory implements TaskExecutorFactory {

    @Override
    public TaskExecutor createTaskExecutor(Context context) {
        return new VellaLioExecutor(context);
    }
}
