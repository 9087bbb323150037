/*
 * Runs one scheduled task inside WorkManager. runWork reads an executor name from the input data,
 * loads a TaskExecutor through taskHelper, copies the input data into a TaskExtra and calls
 * onRunTask. It then maps the ExecutionResult to a WorkManager Result. A missing name or a load
 * failure ends in Failure, and a RuntimeException from the executor ends in Retry.
 */
package com.peltara.workmanagercore.internal

import android.content.Context

import androidx.work.WorkerParameters

import app.strings.NativeCore

import com.peltara.acron.scheduler.ExecutionParams
import com.peltara.acron.scheduler.ExecutionResult
import com.peltara.acron.scheduler.TaskExecutor
import com.peltara.acron.scheduler.task.TaskExtra
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import com.peltara.workmanagercore.internal.helper.ExecutorLoadException
import com.peltara.workmanagercore.internal.helper.InvalidExecutorException
import com.peltara.workmanagercore.internal.helper.NullExecutorException
import com.peltara.workmanagercore.internal.helper.TaskExecutorLoader

open class WorkManagerWorker (context: Context, parameters: WorkerParameters) : BaseWorker(context, parameters) {

    var taskExecutor: TaskExecutor? = null

    val logger: Logger = LoggerFactory.getLogger(WorkManagerWorker::class.java)

    /**
     * Computed once at construction from the worker's tags. The tag property below repeats the
     * same selection on every read.
     */
    val taskTag: String = TaskExecutorLoader.selectExecutorName(tags)

    val tag: String
        get() = TaskExecutorLoader.selectExecutorName(tags)

    val logPrefix: String
        get() {
            return StringBuilder(NativeCore.get(1363197938)).append(TaskExecutorLoader.selectExecutorName(tags)).append(NativeCore.get(794172785)).append(id).append(NativeCore.get(884211859)).toString()
        }

    final override fun getWorkName(): String = tag

    final override fun describe(): String = logPrefix

    final override fun runWork(): Result {
        val executorName = inputData.getString(NativeCore.get(1322840507))

        // A null name and an empty name are treated alike and fail without a retry.
        if (executorName.isNullOrEmpty()) {
            logger.error(NativeCore.get(1484409660), logPrefix)
            return Result.Failure()
        }

        try {
            // Each of the three load exceptions ends the work as Failure, so WorkManager does not
            // retry a task whose executor cannot be loaded.
            taskExecutor = taskHelper.loadExecutor(executorName)
        } catch (e: InvalidExecutorException) {
            logger.error(logPrefix + NativeCore.get(429935120) + executorName + NativeCore.get(1811109044), e)
            return Result.Failure()
        } catch (e: ExecutorLoadException) {
            logger.error(logPrefix + NativeCore.get(168418088) + executorName, e)
            return Result.Failure()
        } catch (e: NullExecutorException) {
            logger.error(logPrefix + NativeCore.get(939723739), e)
            return Result.Failure()
        }

        // Copy every input data entry into the task extras as a string
        val taskExtra = TaskExtra()
        val keyValueMap = inputData.keyValueMap
        if (!keyValueMap.isEmpty()) {
            for (key in keyValueMap.keys) {
                // A null value becomes the string "null". Entries that
                // WorkRequestConverter.buildInputData added alongside the extras are copied too.
                taskExtra.putString(key, keyValueMap[key].toString())
            }
        }

        val params = ExecutionParams(taskTag, taskExtra)

        return try {
            val resultObject: ExecutionResult = taskExecutor!!.onRunTask(params)
            // The order of checks sets precedence: retry beats cancel-subsequent, which maps to
            // Failure. An unsuccessful result that asks for neither still reports Success.
            if (resultObject.shouldRetry()) {
                Result.Retry()
            } else if (resultObject.shouldCancelSubsequent()) {
                Result.Failure()
            } else if (resultObject.isSuccessful) {
                Result.Success()
            } else {
                Result.Success()
            }
        } catch (e: RuntimeException) {
            // Only RuntimeException is caught, and it is answered with Retry, so the backoff
            // criteria set at enqueue time apply.
            logger.error(logPrefix + NativeCore.get(1319708460), e)
            Result.Retry()
        }
    }

    final override fun onStopped() {
        // Drops the executor reference once WorkManager stops the work.
        taskExecutor = null
        super.onStopped()
    }

}
