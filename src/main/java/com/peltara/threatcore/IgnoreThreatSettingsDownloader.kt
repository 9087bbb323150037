package com.peltara.threatcore

import com.peltara.acron.scheduler.TaskExecutor

/**
 * Task executor whose scheduled runs fetch and store the ignore threat settings.
 */
interface IgnoreThreatSettingsDownloader : TaskExecutor {

    /**
     * Cancels any pending download and schedules a new download of the ignore threat settings
     */
    fun scheduleImmediate()
}
