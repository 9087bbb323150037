package com.peltara.devicepermissionssendercore

import com.peltara.acron.scheduler.TaskExecutor

/**
 * Provides the API to schedule tasks for including device state info.
 *
 */
interface DevicePermissionsScheduler : TaskExecutor {


    /**
     * Force send of new device state info.
     */
    fun scheduleImmediate(unsafe : Boolean = false)

    /**
     * Schedules sending of device state info after the given millisecond delay,
     * unless such a send is still pending.
     */
    fun scheduleWithDelay(delayInMilli: Long)
}
