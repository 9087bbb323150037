package com.peltara.devicedata

import android.content.Context
import com.peltara.acron.scheduler.TaskExecutor
import com.peltara.acron.scheduler.TaskExecutorFactory
import com.peltara.devicedata.internal.DeviceDataSchedulerImpl

/**
 * Builds the [DeviceDataScheduler]: for the host's component through [create], and for the task
 * scheduler, which names this class in the device data tasks, through [createTaskExecutor].
 */
class DeviceDataSchedulerFactory(private val context: Context? = null) : TaskExecutorFactory {

    fun create(): DeviceDataScheduler = DeviceDataSchedulerImpl(context!!)

    override fun createTaskExecutor(androidCtx: Context): TaskExecutor = DeviceDataSchedulerImpl(androidCtx)
}
