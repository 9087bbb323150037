/*
 * Gathers device and app attributes into an EnumMap and runs report jobs through an Acron task
 * scheduler. getDeviceData walks every DeviceDataKey and picks a source by the key's ordinal: the
 * DeviceDataReporter's deviceInfo, the DeviceDataComponent proto, or a constant. It keeps only
 * values that are non-null and did not throw. The scheduling methods enqueue tasks naming
 * DeviceDataSchedulerFactory, and the scheduler later enters through onRunTask, which calls
 * collector.report with a boolean taken from the task extras. schedulePeriodic hands a persisted
 * daily task to scheduleIfNotPending, and unschedulePeriodic cancels a pending task by id.
 */
package com.peltara.devicedata.internal

import android.content.Context
import app.strings.NativeCore
import com.peltara.acron.scheduler.AcronComponent
import com.peltara.acron.scheduler.ExecutionParams
import com.peltara.acron.scheduler.ExecutionResult
import com.peltara.acron.scheduler.task.TaskExtra
import com.peltara.acron.scheduler.task.TaskInfo
import com.peltara.bluffdale.enums.Platform
import com.peltara.commonplatform.Components
import com.peltara.devicedata.DeviceDataComponent
import com.peltara.devicedata.DeviceDataKey
import com.peltara.devicedata.DeviceDataScheduler
import com.peltara.devicedata.DeviceDataSchedulerFactory
import org.slf4j.LoggerFactory
import org.json.JSONArray
import java.util.EnumMap

class DeviceDataSchedulerImpl(context: Context) : DeviceDataScheduler {
    /**
     * Shared by getDeviceData, which reads its deviceInfo fields, and by onRunTask, which asks it
     * to report.
     */
    internal val collector = DeviceDataReporter(context)
    private val schedulerAccessor = Components.from(AcronComponent::class.java).taskSchedulerAccessor()
    private val logger = LoggerFactory.getLogger(DeviceDataSchedulerImpl::class.java)

    override fun getDeviceData(): EnumMap<DeviceDataKey, Any> {
        val deviceDataMap = EnumMap<DeviceDataKey, Any>(DeviceDataKey::class.java)
        for (deviceDataKey in DeviceDataKey.values()) {
            val deviceDataProto = Components.from(DeviceDataComponent::class.java).deviceDataProto()
            val value: Any? = try {
                // Keyed by the ordinal of DeviceDataKey; keys without a source yield null
                when (deviceDataKey.ordinal) {
                    0 -> collector.deviceInfo.packageVersion
                    // The capabilities value is wrapped in an org.json JSONArray; if that
                    // constructor throws, the catch below turns the result into null and the key
                    // is left out.
                    1 -> JSONArray(deviceDataProto.supportedCapabilities)
                    2 -> collector.deviceInfo.carrierName
                    3 -> collector.deviceInfo.carrierNumber
                    4 -> deviceDataProto.targetMarketChannel
                    5 -> collector.deviceInfo.country
                    6 -> deviceDataProto.installSource
                    7 -> collector.deviceInfo.equipmentId
                    8 -> collector.deviceInfo.osVersion
                    9 -> collector.deviceInfo.manufacturer
                    10 -> collector.deviceInfo.deviceModel
                    12 -> collector.deviceInfo.networkType
                    // The one entry that needs no collector or proto: the platform is always
                    // reported as ANDROID.
                    13 -> Platform.ANDROID
                    14 -> collector.deviceInfo.build
                    15 -> collector.deviceInfo.phoneNumber
                    17 -> collector.deviceInfo.subscriberId
                    18 -> collector.deviceInfo.board
                    19 -> collector.deviceInfo.bootloader
                    20 -> collector.deviceInfo.build
                    21 -> collector.deviceInfo.buildIncremental
                    22 -> collector.deviceInfo.cpus
                    23 -> collector.deviceInfo.fingerprint
                    24 -> collector.deviceInfo.locale
                    25 -> collector.deviceInfo.packageName
                    26 -> collector.deviceInfo.packageVersion
                    27 -> collector.deviceInfo.phoneType
                    28 -> collector.deviceInfo.ram
                    29 -> collector.deviceInfo.sdkVersion
                    30 -> collector.deviceInfo.simState
                    31 -> collector.deviceInfo.vendorId
                    else -> null
                }
            } catch (e: Exception) {
                // Any exception from a source drops only this key; the loop carries on with the
                // next one.
                null
            }
            // Keys whose source gave null are not stored, so callers see them as absent; if every
            // source fails, the map comes back empty rather than null.
            if (value != null) {
                deviceDataMap[deviceDataKey] = value
            }
        }
        return deviceDataMap
    }

    override fun onRunTask(params: ExecutionParams): ExecutionResult {
        logger.info(NativeCore.d(1527510594))
        // A task without this extra counts as false and gets a plain report.
        val isDeviceProfileCheckEvent = params.extras.getBoolean(NativeCore.d(404803323), false)
        if(isDeviceProfileCheckEvent){
            collector.report(true)
        }else{
            collector.report(false)
        }
        return ExecutionResult.RESULT_SUCCESS
    }

    override fun onTaskConditionChanged(params: ExecutionParams): ExecutionResult? {
        // Part of TaskExecutor, but not used.
        return null
    }

    override fun scheduleImmediate(isDeviceProfileCheckEvent: Boolean) {
        logger.info("scheduleImmediate: DeviceDataSchedulerImpl")
        val schedulerExec = schedulerAccessor.get()
        val extra = TaskExtra()
        extra.putBoolean("DeviceDataScheduler.IMMEDIATE_UNSAFE_BOOLEAN", isDeviceProfileCheckEvent)
        // One-shot task with no period, carrying the caller's boolean in its extras and naming
        // DeviceDataSchedulerFactory as the executor factory.
        val oneShotTaskInfo = TaskInfo.Builder("DeviceDataScheduler.TASK_ONE_SHOT_RUN", DeviceDataSchedulerFactory::class.java)
                .setExtras(extra)
                .build()
        schedulerExec.schedule(oneShotTaskInfo)
    }

    override fun schedulePeriodic() {
        // Period of one day
        val taskInfo = TaskInfo.Builder("DeviceDataScheduler.SCHEDULED_TASK", DeviceDataSchedulerFactory::class.java)
                .setPeriodic(86400000L)
                .setPersisted(true)
                .build()
        logger.info("schedulePeriodic: DeviceDataSchedulerImpl, interval= " + taskInfo.intervalMillis)
        val schedulerExec = schedulerAccessor.get()
        val task = TaskInfo.Builder("DeviceDataScheduler.SCHEDULED_TASK", DeviceDataSchedulerFactory::class.java)
                .setPeriodic(86400000L)
                .setPersisted(true)
                .build()
        // scheduleIfNotPending is used here instead of schedule, so a task with this id that is
        // already pending is not queued a second time.
        schedulerExec.scheduleIfNotPending(task)
    }



    override fun unschedulePeriodic() {
        val schedulerExec = schedulerAccessor.get()
        schedulerExec.safelyCancelPending(NativeCore.d(1204452338))
    }
}
