package com.peltara.appssecurity.security

import com.peltara.acron.scheduler.TaskExecutor

/**
 * Interface for scheduling periodic checks for whether threats have been removed from the device.
 * For example, uninstalled applications or removed files should have their threat records in the
 * security DB cleared out.
 */
interface ThreatVerifierScheduler : TaskExecutor {
    fun schedulePeriodic()
    fun cancelPeriodic()
    /**
     * Requests a one-off verification run, separate from the periodic schedule.
     */
    fun scheduleImmediate()
}
