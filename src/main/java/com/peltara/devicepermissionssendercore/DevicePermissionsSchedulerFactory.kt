package com.peltara.devicepermissionssendercore

import android.content.Context
import com.peltara.acron.scheduler.TaskExecutor
import com.peltara.acron.scheduler.TaskExecutorFactory
import com.peltara.devicepermissionssendercore.internal.DevicePermissionsSchedulerImpl

/**
 * Provides the default implementation of the [TaskExecutorFactory] returning the [DevicePermissionsScheduler] instance.
 *
 */
class DevicePermissionsSchedulerFactory : TaskExecutorFactory {
    /**
     * Each call builds a new instance through the no-arg constructor. The context argument is not
     * used.
     */
    override fun createTaskExecutor(androidCtx: Context): TaskExecutor {
        return DevicePermissionsSchedulerImpl()
    }

}
