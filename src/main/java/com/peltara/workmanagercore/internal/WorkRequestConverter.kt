/*
 * Translates a TaskInfo into WorkManager pieces: Constraints from its integer network and battery
 * codes, an input Data map, a backoff policy and a PeriodicWorkRequest. The Data map carries the
 * task's extras plus bookkeeping entries. The PeriodicWorkRequest gets a flex window derived from
 * the interval. WorkManagerTaskScheduler feeds these into both its one-time and periodic requests,
 * and buildInputData calls buildConstraints again to describe the same constraints as text.
 */
package com.peltara.workmanagercore.internal

import android.annotation.SuppressLint
import android.os.Build

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest

import app.strings.NativeCore

import com.peltara.acron.scheduler.task.TaskInfo
import com.peltara.androidcommons.wrappers.BuildWrapper
import org.slf4j.Logger
import org.slf4j.LoggerFactory

import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit

open class WorkRequestConverter(val buildWrapper: BuildWrapper) {

    companion object {
        @JvmField
        val logger: Logger = LoggerFactory.getLogger(WorkRequestConverter::class.java)
    }

    @SuppressLint("NewApi")
    fun buildConstraints(taskInfo: TaskInfo): Constraints {
        val networkType = NetworkType.NOT_REQUIRED
        val contentTriggers = LinkedHashSet<Constraints.ContentUriTrigger>()

        val requiresCharging = taskInfo.isRequiresCharging
        // Only batteryStatus 1 turns on the battery-not-low requirement.
        val requiresBatteryNotLow = taskInfo.batteryStatus == 1

        // Network requirements
        val networkConstraint: Int = taskInfo.getNetworkType()
        var requiredNetworkType: NetworkType = networkType
        // Code 1 maps to CONNECTED and code 2 to UNMETERED. Any other value leaves NOT_REQUIRED.
        when (networkConstraint) {
            1 -> requiredNetworkType = NetworkType.CONNECTED
            2 -> requiredNetworkType = NetworkType.UNMETERED
        }

        // The device-idle flag is honoured only on API 23 (M) and above. Older builds always get
        // false.
        val requiresDeviceIdle: Boolean  = if (buildWrapper.sdkInt >= Build.VERSION_CODES.M) {
            taskInfo.isRequiresDeviceIdle
        } else {
            false
        }

        return Constraints(
                requiredNetworkType,
                requiresCharging,
                requiresDeviceIdle,
                requiresBatteryNotLow,
                false,
                -1,
                -1,
                contentTriggers.toSet())
    }

    fun buildInputData(taskInfo: TaskInfo): Data {
        val data = LinkedHashMap<String, Any?>()
        val taskExtra = taskInfo.getExtras()
        // Extras are copied first as strings, so a fixed key added later with the same name
        // overwrites an extra. LinkedHashMap keeps insertion order.
        if (!taskExtra.isEmpty()) {
            val keys: Set<String> = taskExtra.keySet()
            val it: Iterator<String> = keys.iterator()
            while (it.hasNext()) {
                val key: String = it.next()
                data[key] = taskExtra.getString(key)
            }
        }

        val executorFactoryClassName = taskInfo.getExecutorFactoryClassName()
        data[NativeCore.get(1260505140)] = executorFactoryClassName

        // Summary of the constraints passed along with the input data
        val constraintValue = StringBuilder()
        // The summary is rebuilt from the Constraints object rather than from TaskInfo, so it
        // reflects the API-level and code mappings applied above.
        val workConstraints = buildConstraints(taskInfo)
        constraintValue.append("""${NativeCore.get(684882686)}${workConstraints.requiredNetworkType}""")

        if (workConstraints.requiresCharging()) {
            constraintValue.append(NativeCore.get(1770765055))
        }

        if (workConstraints.requiresDeviceIdle()) {
            constraintValue.append(NativeCore.get(911423146))
        }

        if (workConstraints.requiresBatteryNotLow()) {
            constraintValue.append(NativeCore.get(1954579668))
        }

        if (workConstraints.requiresStorageNotLow()) {
            constraintValue.append(NativeCore.get(438083017))
        }

        val constraints = constraintValue.toString()
        data[NativeCore.get(599258196)] = constraints

        val taskId = taskInfo.getId()
        data[NativeCore.get(1402566895)] = taskId
        if (taskInfo.isPeriodic()) {
            val intervalMillis = taskInfo.getIntervalMillis()
            data[NativeCore.get(2146423403)] = intervalMillis
        }
        val inputData = Data(data)
        // Serializing here surfaces payload problems, such as exceeding the Data size limit, while
        // the request is built. The returned bytes are discarded.
        Data.toByteArrayInternal(inputData)
        return inputData
    }

    /**
     * Code 0 selects LINEAR. Every other code, including unknown ones, selects EXPONENTIAL.
     */
    open fun getBackoffPolicy(backoffPolicy: Int): BackoffPolicy = when (backoffPolicy) {
        0 -> BackoffPolicy.LINEAR
        else -> BackoffPolicy.EXPONENTIAL
    }

    @SuppressLint("NewApi")
    open fun toPeriodicWorkRequest(taskInfo: TaskInfo): PeriodicWorkRequest {
        // A nonzero minLatencyMillis is used directly as the flex window. Otherwise flex is a
        // per-mille share of the interval that shrinks as the interval grows. For example, one day
        // (86,400,000 ms) × 12 / 1000 gives 1,036,800 ms, about 17 minutes, and six hours × 18 /
        // 1000 gives 388,800 ms.
        val flexMillis = if(taskInfo.minLatencyMillis != 0L) {
            taskInfo.minLatencyMillis
        } else if (taskInfo.intervalMillis >= TimeUnit.DAYS.toMillis(1)) {
            taskInfo.intervalMillis * 12L / 1000L
        } else if (taskInfo.intervalMillis >= TimeUnit.HOURS.toMillis(12)) {
            taskInfo.intervalMillis * 14L / 1000L
        } else if (taskInfo.intervalMillis >= TimeUnit.HOURS.toMillis(6)) {
            taskInfo.intervalMillis * 18L / 1000L
        } else {
            // For short intervals the result can fall below WorkManager's own five-minute minimum
            // flex, which the library then enforces. For example, one hour × 22 / 1000 gives only
            // 79,200 ms.
            taskInfo.intervalMillis * 22L / 1000L
        }

        val builder = PeriodicWorkRequest.Builder(
                WorkManagerWorker::class.java,
                taskInfo.intervalMillis, TimeUnit.MILLISECONDS,
                flexMillis, TimeUnit.MILLISECONDS)
        // Unlike the one-time path, no initial delay is set. The tag is the plain task tag,
        // matching the unique name the scheduler uses for periodic work.
        builder.setBackoffCriteria(getBackoffPolicy(taskInfo.getBackoffPolicy()), taskInfo.getInitialBackoffMillis(), TimeUnit.MILLISECONDS)
            .setInputData(buildInputData(taskInfo))
            .addTag(taskInfo.tag)
            .setConstraints(buildConstraints(taskInfo))
        return builder.build()
    }
}
