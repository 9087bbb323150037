/*
 * Schedules tasks on WorkManager and keeps two stores in step with it: taskInfoStore holds the
 * last scheduled TaskInfo per tag, and taskExecutionInfoStore holds execution counts and
 * timestamps. schedule first checks live work by tag. It then enqueues either a periodic request
 * under the tag plus a one-time run under a suffixed name, or one delayed one-time request, and
 * only then updates both stores. The cancel paths clear the stores together with the work, and the
 * pending check combines live WorkInfo states with the stored config.
 */
package com.peltara.workmanagercore.internal

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo

import app.strings.NativeCore

import com.peltara.acron.scheduler.TaskScheduler
import com.peltara.acron.scheduler.internal.TaskInfoUtils
import com.peltara.acron.scheduler.task.TaskInfo
import com.peltara.androidcommons.wrappers.SystemWrapper
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import com.peltara.workmanagercore.WorkManagerFactory
import com.peltara.workmanagercore.internal.persistence.TaskExecutionInfoStore
import com.peltara.workmanagercore.internal.persistence.TaskInfoStore

import java.util.Date
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit

class WorkManagerTaskScheduler(val workRequestConverter: WorkRequestConverter,
                               val workManagerFactory: WorkManagerFactory,
                               val taskInfoStore : TaskInfoStore,
                               val taskExecutionInfoStore: TaskExecutionInfoStore,
                               val systemWrapper: SystemWrapper) : TaskScheduler {

    val logger: Logger = LoggerFactory.getLogger(WorkManagerTaskScheduler::class.java)

    companion object {
        // Work counts as active only if at least one WorkInfo is RUNNING or ENQUEUED. A null list,
        // an empty list or a list holding only other states (for example BLOCKED or SUCCEEDED)
        // gives false.
        @JvmStatic
        fun hasActiveWork(taskWorkInfo: List<WorkInfo>?): Boolean {
            return (taskWorkInfo != null && !taskWorkInfo.isEmpty() &&
                    taskWorkInfo.any { listOf(WorkInfo.State.RUNNING, WorkInfo.State.ENQUEUED).contains(it.state) })
        }
    }

    /**
     * For a periodic task, additionally enqueues a one-time run under a unique name derived from its tag.
     */
    fun enqueuePeriodic(taskInfo: TaskInfo) {
        // Only periodic tasks get this extra run. It has no initial delay, so it can start as soon
        // as its constraints allow.
        if(!taskInfo.isPeriodic) return
        val identifier = taskInfo.tag + NativeCore.get(192211482)
        val workRequest =
            OneTimeWorkRequest.Builder(WorkManagerWorker::class.java)
                .setBackoffCriteria(workRequestConverter.getBackoffPolicy(taskInfo.getBackoffPolicy()),
                    taskInfo.getInitialBackoffMillis(), TimeUnit.MILLISECONDS)
                .setInputData(workRequestConverter.buildInputData(taskInfo))
                .addTag(identifier)
                .setConstraints(workRequestConverter.buildConstraints(taskInfo))
                .build()

        // REPLACE under the suffixed unique name means rescheduling drops any earlier extra run
        // instead of queueing a second one.
        workManagerFactory.get()
            .enqueueUniqueWork(identifier, ExistingWorkPolicy.REPLACE, listOf(workRequest))
    }

    fun enqueueOneTime(taskInfo: TaskInfo) {
        if (taskInfo.isPeriodic) {
            workManagerFactory.get()
                .enqueueUniquePeriodicWork(taskInfo.tag, ExistingPeriodicWorkPolicy.REPLACE, workRequestConverter.toPeriodicWorkRequest(taskInfo))
        } else {
            val workManager = workManagerFactory.get()
            // The non-periodic path delays the first run by minLatencyMillis and is unique by the
            // plain tag, so hasActiveWorkFor and cancel(tag) find it by that same tag.
            val workRequest =
                OneTimeWorkRequest.Builder(WorkManagerWorker::class.java)
                    .setInitialDelay(taskInfo.getMinLatencyMillis(), TimeUnit.MILLISECONDS)
                    .setBackoffCriteria(workRequestConverter.getBackoffPolicy(taskInfo.getBackoffPolicy()),
                        taskInfo.getInitialBackoffMillis(), TimeUnit.MILLISECONDS)
                    .setInputData(workRequestConverter.buildInputData(taskInfo))
                    .addTag(taskInfo.tag)
                    .setConstraints(workRequestConverter.buildConstraints(taskInfo))
                    .build()
            workManager.enqueueUniqueWork(taskInfo.tag, ExistingWorkPolicy.REPLACE, listOf(workRequest))
        }
    }

    fun hasActiveWorkFor(tag: String): Boolean {
        val static: String = NativeCore.get(1193674165)
        val info = workManagerFactory.get().getWorkInfosByTag(tag)
        // Blocks the calling thread until WorkManager answers. A failed or interrupted query is
        // logged and reported as no active work.
        try {
            return hasActiveWork(info.get())
        } catch (e: ExecutionException) {
            logger.error(NativeCore.get(1081660723), static, tag, e)
        } catch (e: InterruptedException) {
            logger.error(NativeCore.get(610998918), static, tag, e)
        }

        return false
    }

    override fun schedule(taskInfo: TaskInfo) {
        try {
            // The result is awaited synchronously, so schedule blocks its caller. Any exception
            // here or below is logged by the final catch and not rethrown.
            val workStatus = workManagerFactory.get().getWorkInfosByTag(taskInfo.tag)
            val workInfos = workStatus.get()

            if (workInfos != null && workInfos.isNotEmpty()) {
                // A non-periodic task that is already RUNNING or ENQUEUED is left alone: nothing
                // is enqueued and neither store is touched.
                if (hasActiveWork(workInfos) && !taskInfo.isPeriodic) {
                    return
                } else if (hasActiveWork(workInfos) && taskInfo.isPeriodic) {
                    logger.error(NativeCore.get(203906386), NativeCore.get(1455085069), taskInfo.tag)
                }
            }

            // Past the check both calls run, and each branches on isPeriodic. A periodic task
            // therefore ends up with two requests and a non-periodic one with one.
            enqueuePeriodic(taskInfo)
            enqueueOneTime(taskInfo)

            // The stores are written only after enqueueing returns. If enqueueing throws, the
            // previously saved config and count stay as they were.
            taskInfoStore.save(taskInfo.tag, taskInfo)
            taskExecutionInfoStore.resetExecutionCount(taskInfo.tag)
            logSchedule(taskInfo)
        } catch (e: Exception) {
            logger.error(StringBuilder(NativeCore.get(1666989075)).append(taskInfo.tag).toString(), e)
        }
    }

    fun logSchedule(taskInfo: TaskInfo) {
        val timeToTriggerInterval = StringBuilder()
                .append(taskInfo.intervalMillis / TimeUnit.MINUTES.toMillis(1))
                .append(NativeCore.get(718122451))

        if (!taskInfo.isPeriodic() && taskInfo.minLatencyMillis != 0L) {
            val minutesToTrigger = taskInfo.minLatencyMillis / TimeUnit.MINUTES.toMillis(1)
            val timeToTriggerBeginning = Date(systemWrapper.currentTimeMillis() + taskInfo.getMinLatencyMillis()).toString()
        }
    }

    override fun cancel(tag: String) {
        workManagerFactory.get().cancelAllWorkByTag(tag)
        taskInfoStore.remove(tag)
        taskExecutionInfoStore.remove(tag)
    }

    override fun cancelAll() {
        // Cancels all work known to WorkManager, not only requests built here, then empties both
        // stores.
        workManagerFactory.get().cancelAllWork()
        taskInfoStore.clearStore()
        taskExecutionInfoStore.clearStore()
    }

    override fun dump(delimiter: String) {
    }

    @Synchronized
    override fun getLastExecutedTimestamp(tag: String): Long {
        return taskExecutionInfoStore.getLastExecutionTimestamp(tag)
    }

    override fun isPendingTask(taskInfo: TaskInfo): Boolean {
        // Pending means live work under the tag and a stored TaskInfo that TaskInfoUtils reports
        // as matching. Active work with a changed config therefore counts as not pending.
        val hasActiveWork = hasActiveWorkFor(taskInfo.tag)
        val hasMatchingConfig = TaskInfoUtils.hasMatchingConfig(taskInfo, taskInfoStore.get(taskInfo.tag))
        return hasActiveWork && hasMatchingConfig
    }

    @Synchronized
    override fun isTaskExecutedInInterval(taskInfo: TaskInfo, afterStartEdgeMultiplier: Float): Boolean {
        // Compares the absolute age of the last execution, read from the system clock directly,
        // with maxTimeBetweenExecution scaled by the multiplier. For example, a 60000 ms maximum
        // with multiplier 1.5 gives 90000 ms, so a run 80000 ms ago yields true.
        return Math.abs(System.currentTimeMillis() - getLastExecutedTimestamp(taskInfo.tag)) <
                (taskInfo.maxTimeBetweenExecution * afterStartEdgeMultiplier).toLong()
    }

    override fun safelyCancelPending(tag: String): Boolean {
        // The stores are cleared before the check, so stored info is dropped even when no work is
        // active and the method returns false.
        taskInfoStore.remove(tag)
        taskExecutionInfoStore.remove(tag)
        if (hasActiveWorkFor(tag)) {
            workManagerFactory.get().cancelAllWorkByTag(tag)
            return true
        }
        return false
    }

    override fun scheduleIfNotPending(taskInfo: TaskInfo) {
        // A config mismatch makes the task not pending, so a changed TaskInfo is rescheduled and
        // REPLACE overwrites its running work.
        if (!isPendingTask(taskInfo)) {
            schedule(taskInfo)
        }
    }

    override fun scheduleImmediately(taskInfo: TaskInfo) : Boolean {
        // schedule logs and swallows its own exceptions, so this returns true even when nothing
        // was enqueued.
        schedule(taskInfo)
        return true
    }
}
