/*
 * Sends permission telemetry by two routes: one-shot tasks queued with the Acron task scheduler,
 * and delayed runs on its own single-thread executor. Both routes end in
 * telemetrySender.sendPermissions followed by groupNotifier.checkPermissionStateAndNotify.
 * onRunTask is the scheduler's entry point and passes along a boolean read from the task extras.
 * scheduleWithDelay keeps its last ScheduledFuture in taskFuture, so a delayed run that is still
 * pending blocks a new one.
 */
package com.peltara.devicepermissionssendercore.internal

import app.strings.NativeCore
import com.peltara.acron.scheduler.AcronComponent
import com.peltara.acron.scheduler.ExecutionParams
import com.peltara.acron.scheduler.ExecutionResult
import com.peltara.acron.scheduler.TaskSchedulerAccessor
import com.peltara.acron.scheduler.task.TaskExtra
import com.peltara.acron.scheduler.task.TaskInfo
import com.peltara.commonplatform.Components
import com.peltara.devicepermissionssendercore.DevicePermissionsComponent
import com.peltara.devicepermissionssendercore.DevicePermissionsScheduler
import com.peltara.devicepermissionssendercore.DevicePermissionsSchedulerFactory
import org.slf4j.LoggerFactory
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Implementation of [DevicePermissionsScheduler] interface to manage scheduling of tasks
 * for reporting device permissions related states.
 */
internal class DevicePermissionsSchedulerImpl(
    private val telemetrySender: DevicePermissionsTelemetrySender,
    private val executor: ScheduledExecutorService,
    private val taskSchedulerAccessor: TaskSchedulerAccessor,
    private val groupNotifier: PoliciedPermissionGroupNotifier
) :
    DevicePermissionsScheduler {

    /**
     * Null until scheduleWithDelay first queues a run; its isDone decides whether the next call
     * may queue another.
     */
    var taskFuture: ScheduledFuture<*>? = null

    /**
     * Built this way by DevicePermissionsSchedulerFactory; each instance gets its own
     * single-thread executor, so its delayed runs never overlap.
     */
    constructor() : this(
        Components.from(DevicePermissionsComponent::class.java)
            .provideDevicePermissionsTelemetrySender(),
        Executors.newSingleThreadScheduledExecutor(),
        Components.from(AcronComponent::class.java).taskSchedulerAccessor(),
        Components.from(DevicePermissionsComponent::class.java)
            .providePolicyPermissionsGroupNotifier()
    )

    override fun onRunTask(params: ExecutionParams): ExecutionResult {
        logger.info(NativeCore.d(157701622))
        // A task without this extra yields false.
        val unsafe = params.extras.getBoolean(NativeCore.d(1065297214), false)
        telemetrySender.sendPermissions(unsafe)
        groupNotifier.checkPermissionStateAndNotify()
        return ExecutionResult.RESULT_SUCCESS
    }

    override fun onTaskConditionChanged(params: ExecutionParams): ExecutionResult? = null


    override fun scheduleImmediate(unsafe : Boolean) {
        logger.info(NativeCore.d(963275930))
        val schedulerExec = taskSchedulerAccessor.get()
        val task = getImmediateTaskInfo(unsafe = unsafe)
        schedulerExec.schedule(task)
    }

    override fun scheduleWithDelay(delay : Long) {
        logger.info(NativeCore.d(367550053))
        val task = taskFuture
        if (task != null) {
            // Example: a call with 5000 while an earlier run is still waiting only logs; after
            // that run finishes, the next call queues one 5000 ms out.
            if (!task.isDone) {
                logger.info(NativeCore.d(206716978))
            } else {
                taskFuture = executor.schedule(
                    { telemetrySender.sendPermissions()
                        groupNotifier.checkPermissionStateAndNotify()

                    },
                    delay,
                    TimeUnit.MILLISECONDS
                )
            }
        } else {
            // First call: nothing has been queued yet, so the run is queued at once.
            taskFuture = executor.schedule({ telemetrySender.sendPermissions()
                groupNotifier.checkPermissionStateAndNotify()

            }, delay, TimeUnit.MILLISECONDS)
        }
    }


    internal fun getImmediateTaskInfo(unsafe : Boolean) : TaskInfo {
        val extra = TaskExtra()
        extra.putBoolean(NativeCore.d(1642096251), unsafe)
        // Names DevicePermissionsSchedulerFactory as the executor factory, with the caller's
        // boolean in the extras.
        return TaskInfo.Builder(SCHEDULE_TASK_ONE_SHOT, DevicePermissionsSchedulerFactory::class.java)
            .setExtras(extra)
            .build()

    }


    companion object {
        init {
            NativeCore.a(DevicePermissionsSchedulerImpl::class.java, 364)
        }

        private val logger = LoggerFactory.getLogger(DevicePermissionsSchedulerImpl::class.java)

        @JvmField
        val TASK_EXTRA_IMMEDIATE_UNSAFE_BOOLEAN: String? = null

        var SCHEDULE_TASK_ONE_SHOT: String = NativeCore.d(1204002206)
    }
}
