package com.peltara.logmanagercore.internal.encryption;

import android.content.Context;

import com.peltara.acron.scheduler.AcronComponent;
import com.peltara.acron.scheduler.TaskExecutor;
import com.peltara.acron.scheduler.TaskExecutorFactory;
import com.peltara.commonplatform.Components;

/**
 * Executor factory of the "log_periodic_encryption" task that LogManagerImpl schedules: the
 * scheduler loads it by class name and runs a LogEncryptionTaskExecutor.
 */
public final class PeriodicEncryptionSchedulerFactory implements TaskExecutorFactory {

    @Override
    public TaskExecutor createTaskExecutor(Context context) {
        return new LogEncryptionTaskExecutor(
                Components.from(AcronComponent.class).taskSchedulerAccessor().get());
    }
}
