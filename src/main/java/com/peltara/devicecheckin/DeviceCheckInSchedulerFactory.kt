package com.peltara.devicecheckin

import android.content.Context
import com.peltara.acron.scheduler.TaskExecutor
import com.peltara.acron.scheduler.TaskExecutorFactory
import com.peltara.devicecheckin.internal.DeviceCheckInSchedulerImpl

/**
 * Builds the [DeviceCheckInScheduler]: for the host's component through [create], and for the task
 * scheduler, which names this class in the check-in tasks, through [createTaskExecutor].
 */
class DeviceCheckInSchedulerFactory(private val context: Context? = null) : TaskExecutorFactory {

    fun create(): DeviceCheckInScheduler = DeviceCheckInSchedulerImpl(context!!)

    override fun createTaskExecutor(androidCtx: Context): TaskExecutor = DeviceCheckInSchedulerImpl(androidCtx)
}
