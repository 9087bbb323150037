package com.peltara.devicecheckin.internal

import android.content.Context
import app.strings.NativeCore
import com.peltara.acron.scheduler.AcronComponent
import com.peltara.acron.scheduler.ExecutionParams
import com.peltara.acron.scheduler.ExecutionResult
import com.peltara.acron.scheduler.TaskSchedulerAccessor
import com.peltara.acron.scheduler.task.TaskInfo
import com.peltara.androidcommons.util.DateUtils
import com.peltara.commonplatform.Components
import com.peltara.device_checkin.events.DeviceCheckin
import com.peltara.devicecheckin.DeviceCheckInComponent
import com.peltara.devicecheckin.DeviceCheckInScheduler
import com.peltara.devicecheckin.DeviceCheckInSchedulerFactory
import org.slf4j.LoggerFactory
import java.util.Date

/**
 * Scheduler implementation for DeviceCheckIn.
 *
 * Enqueues check-in tasks with Acron and coordinates the schedule with [DeviceCheckInTimer]
 */
class DeviceCheckInSchedulerImpl(context: Context): DeviceCheckInScheduler {
    private val dependencies = CheckInDependencies()
    private val successCallback = Components.from(DeviceCheckInComponent::class.java).deviceCheckInSuccessCallback()
    private val checkInTimer = DeviceCheckInTimer(context)
    private val taskSchedulerAccessor: TaskSchedulerAccessor = Components.from(AcronComponent::class.java).taskSchedulerAccessor()
    private val logger = LoggerFactory.getLogger(DeviceCheckInSchedulerImpl::class.java)

    override fun onRunTask(executionParams: ExecutionParams): ExecutionResult {
        logger.info(NativeCore.decode(847710159))
        // Inside the 20-hour window the run reports success without sending anything, so frequent
        // triggers send at most one event per window.
        if (!checkInTimer.hasTimeElapsedSinceLastCheckIn()) {
            logger.info(NativeCore.decode(857058584))
            return ExecutionResult.RESULT_SUCCESS
        }
        with (dependencies) {
            // Each event gets a fresh random id and the current time in the server's ISO 8601
            // format.
            eventSender.send(
                    DeviceCheckin.Builder()
                            .device_timestamp(DateUtils.dateToServerIso8601(Date(systemWrapper.currentTimeMillis())))
                            .event_guid(uuidUtils.randomUuid)
                            .build()
            )
            log.info(NativeCore.decode(73123012))
        }

        // The time is saved only after send returns. If send throws, neither the time nor the
        // success callback is recorded.
        checkInTimer.saveCheckInTime()
        successCallback.onDeviceCheckInSuccess()

        return ExecutionResult.RESULT_SUCCESS
    }

    override fun scheduleImmediate() {
        logger.info("scheduleImmediate: DeviceCheckInSchedulerImpl")
        val scheduler = taskSchedulerAccessor.get()
        // The one-shot task and the periodic task use different tags, so they are scheduled
        // independently.
        val taskInfo = TaskInfo.Builder("DeviceCheckInScheduler.TASK_ONE_SHOT_RUN", DeviceCheckInSchedulerFactory::class.java)
            .build()
        scheduler.schedule(taskInfo)
    }

    override fun schedulePeriodic(interval: Long) {
        val taskInfo = TaskInfo.Builder(
                "DeviceCheckInScheduler.SCHEDULED_TASK", DeviceCheckInSchedulerFactory::class.java)
            .setPersisted(true)
            .setPeriodic(interval)
            .build()
        // scheduleIfNotPending is used here, unlike schedule in scheduleImmediate.
        taskSchedulerAccessor.get().scheduleIfNotPending(taskInfo)
        logger.info("schedulePeriodic: DeviceCheckInSchedulerImpl interval="+interval)
    }

    override fun unschedulePeriodic() {
        // The saved time is cleared only when the cancel reports success, so a failed cancel keeps
        // the 20-hour gate in place.
        val cancelled = taskSchedulerAccessor.get().safelyCancelPending(NativeCore.decode(552125007))
        if (cancelled) {
            checkInTimer.clearCheckInTime()
        }
    }

    /**
     * Condition changes are not acted on and always yield null.
     */
    override fun onTaskConditionChanged(executionParams: ExecutionParams): ExecutionResult? = null
}
