package com.peltara.rootdetectioncore.internal.suptyscandetection

import android.annotation.SuppressLint
import com.peltara.acron.scheduler.ExecutionParams
import com.peltara.acron.scheduler.ExecutionResult
import com.peltara.acron.scheduler.TaskExecutor
import com.peltara.acron.scheduler.TaskSchedulerAccessor
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * [TaskExecutor] implementation responsible for scheduling and executing
 * SU PTY scans at a defined interval.
 *
 * This class manages recurring background executions using a
 * [ScheduledExecutorService], ensuring scans run at a fixed rate.
 *
 * @param investigator the SU PTY detection manager responsible for executing scans
 * @param taskSchedulerAccessor Acron's task scheduler accessor
 * @param scheduledExecutorService used to schedule recurring detection tasks
 */
internal class SuPtyScanTaskExecutor(
    private val investigator: SuPtyScanDetectionManager,
    private val taskSchedulerAccessor: TaskSchedulerAccessor,
    private val scheduledExecutorService: ScheduledExecutorService
): TaskExecutor {
    /**
     * Callback invoked by the task scheduler when execution conditions change.
     *
     * @param params execution parameters describing current task state
     * @return always null
     */
    override fun onTaskConditionChanged(params: ExecutionParams): ExecutionResult? {
        // Condition changes are not acted on, and null is returned for every call.
        return null
    }

    /**
     * Entry point called by Acron when the scheduled task executes.
     *
     * Triggers a single detection scan.
     *
     * @param params execution parameters provided by Acron
     * @return execution result indicating successful execution
     */
    override fun onRunTask(params: ExecutionParams): ExecutionResult {
        // This only queues a scan, so success is reported whatever the scan later finds.
        investigator.triggerScan()
        return ExecutionResult.RESULT_SUCCESS
    }

    /**
     * Schedules recurring SU PTY scans at a fixed rate.
     *
     * This method ensures scans are scheduled:
     * - only once
     * - at a fixed rate defined by [periodMillis]
     */
    @SuppressLint("DiscouragedApi")
    @Synchronized
    fun scheduleScans() = synchronized(SuPtyScanTaskExecutor::class.java) {
        // scheduledFuture is held in the companion, so this once-only guard applies across every
        // executor instance in the process.
        if (scheduledFuture == null) {
            logger.debug("Scheduling SU PTY scans")
            // Runs start on a fixed 30 s grid. A late run delays the next instead of overlapping
            // it, and an exception from triggerScan would stop all later runs.
            scheduledFuture = scheduledExecutorService.scheduleAtFixedRate({
                investigator.triggerScan()
            }, initialDelayMillis, periodMillis, TimeUnit.MILLISECONDS)
        }
    }

    private companion object {
        private val logger: Logger = LoggerFactory.getLogger(SuPtyScanTaskExecutor::class.java)
        private var scheduledFuture: ScheduledFuture<*>? = null

        /**
         * A 0 ms delay queues the first scan immediately, and the 30,000 ms period spaces the
         * start of each later scan.
         */
        internal val initialDelayMillis = TimeUnit.SECONDS.toMillis(0)
        internal val periodMillis = TimeUnit.SECONDS.toMillis(30)
        internal val shortDelayMillis = TimeUnit.MINUTES.toMillis(1)
        internal val longDelayMillis = TimeUnit.MINUTES.toMillis(30)
    }
}
