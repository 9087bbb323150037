/*
 * Starts and stops the SDK's background jobs, one per task type, choosing a scheduler per task and
 * per SDK mode. initializeTasks acts only when the device is enrolled. For each requested task
 * that has at least one registry member and is not yet marked started, it schedules the task and
 * marks it started. stopAllTasks cancels every task marked started and clears its mark. The marks
 * live in an unsynchronized map owned by this instance, so they only prevent double scheduling for
 * callers sharing the same manager, and the mode and collaborators are looked up once in the
 * constructor.
 */
package com.peltara.sdkcoresecurity.internal;

import android.app.AlarmManager;
import android.content.Context;

import com.peltara.androidcommons.AndroidCommonsComponent;
import com.peltara.androidcommons.util.DateUtils;
import com.peltara.commonplatform.Components;
import com.peltara.devicecheckin.DeviceCheckInComponent;
import com.peltara.devicecheckin.DeviceCheckInScheduler;
import com.peltara.devicecheckin.internal.DeviceCheckInTimer;
import com.peltara.devicedata.DeviceDataComponent;
import com.peltara.devicedata.DeviceDataScheduler;
import com.peltara.enrollment.EnrollmentComponent;
import com.peltara.manifestmanagercore.ManifestComponent;
import com.peltara.manifestmanagercore.ManifestScheduler;
import com.peltara.pingcheckin.PingCheckinComponent;
import com.peltara.vellalio.VellaLioParams;
import com.peltara.sdkcoresecurity.CoreSecurityComponent;
import com.peltara.sdkcoresecurity.SdkCoreSecurityTaskManager;
import com.peltara.sdkcoresecurity.internal.SdkCoreSecurityStartupTaskRegistry.TaskType;
import com.peltara.sdkcoresecurity.internal.vellalio.VellaLioHolder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.peltara.threatsynccore.ThreatSyncComponent;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Class to manage the SDK's StartupTask objects
 */
public final class StartupTaskManager implements SdkCoreSecurityTaskManager {

    /**
     * Shared by all instances; used to report an unrecognized SDK mode during check-in setup.
     */
    public static final Logger logger = LoggerFactory.getLogger(StartupTaskManager.class);

    public final SdkMode sdkMode;
    public final SdkCoreSecurityStartupTaskRegistry startupTaskRegistry;
    public final DeviceDataScheduler deviceDataScheduler;
    public final DeviceCheckInScheduler deviceCheckInScheduler;
    public final ManifestScheduler manifestScheduler;
    /**
     * Started flag per task: true after initializeTasks has run the task's case, false again after
     * stopAllTasks cancels it. It is pre-filled with false for every TaskType, so lookups return
     * non-null for all enum values.
     */
    public final HashMap<TaskType, Boolean> taskStates;
    public final DeviceCheckInTimer deviceCheckInTimer;

    public StartupTaskManager() {
        Context context = Components.from(AndroidCommonsComponent.class).context();
        SdkMode sdkMode = Components.from(CoreSecurityComponent.class).sdkMode();
        SdkCoreSecurityStartupTaskRegistry startupTaskRegistry = Components.from(CoreSecurityComponent.class).sdkCoreSecurityStartupTaskRegistry();
        DeviceDataScheduler deviceDataScheduler = Components.from(DeviceDataComponent.class).deviceDataScheduler();
        DeviceCheckInScheduler deviceCheckInScheduler = Components.from(DeviceCheckInComponent.class).deviceCheckInScheduler();
        ManifestScheduler manifestScheduler = Components.from(ManifestComponent.class).manifestScheduler();
        DeviceCheckInTimer deviceCheckInTimer = new DeviceCheckInTimer(Components.from(AndroidCommonsComponent.class).context());
        this.sdkMode = sdkMode;
        this.startupTaskRegistry = startupTaskRegistry;
        this.deviceDataScheduler = deviceDataScheduler;
        this.deviceCheckInScheduler = deviceCheckInScheduler;
        this.manifestScheduler = manifestScheduler;
        this.taskStates = new HashMap<>();
        // Source of the last check-in timestamp, consulted only in APP_DEFENSE mode.
        this.deviceCheckInTimer = new DeviceCheckInTimer(context);

        // Initialize taskStates
        for (TaskType task : TaskType.values()) {
            taskStates.put(task, false);
        }
    }

    /**
     * Method to start all tasks registered on the SDK's task registry
     */
    @Override
    public final void initializeAllTasks() {
        // Requesting every task type still starts only those with registry members, because
        // initializeTasks applies the membership check per task.
        Set<TaskType> taskTypes = new HashSet<>();
        Collections.addAll(taskTypes, TaskType.values());
        this.initializeTasks(taskTypes);
    }

    /**
     * Method to start a set of tasks on the SDK's task registry
     *
     * @param set - a Set object of task types to be started
     */
    @Override
    public final void initializeTasks(Set<TaskType> set) {
        // When the device is not enrolled the whole call is a no-op and no flag changes, so
        // calling again after enrollment starts the tasks then.
        if (Components.from(EnrollmentComponent.class).enrollmentDatastore().isEnrolled()) {
            for (TaskType taskType : set) {
                if (taskType != null) {
                    Components.from(SdkCoreSecurityComponentImpl.class);
                    // A task with no registered members is skipped and stays unmarked, so it can
                    // start on a later call once a member registers.
                    if (startupTaskRegistry.hasMembership(taskType)) {
                        Boolean started = taskStates.get(taskType);
                        // A null flag is treated as not started.
                        if (started == null || !started) {
                            switch (taskType) {
                                case TELEMETRY_DEVICE_CHECK_IN:
                                    // Start device checkin
                                    switch (sdkMode) {
                                        // AlarmManager.INTERVAL_DAY is 86,400,000 ms, so the
                                        // period here is 7 × 86,400,000 = 604,800,000 ms.
                                        case CONSUMER_SECURITY:
                                            // Consumer security customers will only schedule the task to be
                                            // run every 7 days
                                            deviceCheckInScheduler.schedulePeriodic(
                                                AlarmManager.INTERVAL_DAY * 7);
                                            break;
                                        case ENTERPRISE:
                                            // Enterprise members are scheduled to run every 24-hours
                                            deviceCheckInScheduler.schedulePeriodic(
                                                AlarmManager.INTERVAL_DAY);
                                            break;
                                        // This mode gets a one-shot check-in instead of a periodic
                                        // one. If the last check-in is under a week old nothing is
                                        // scheduled, yet the task is still marked started below,
                                        // so it is not re-evaluated until stopAllTasks clears the
                                        // flag.
                                        case APP_DEFENSE:
                                            // Check in immediately only if the last check-in is older than a week
                                            if (DateUtils.isOlderThanAWeek(deviceCheckInTimer.getLastCheckInTimeStamp())) {
                                                deviceCheckInScheduler.scheduleImmediate();
                                            }
                                            break;
                                        default:
                                            // The task is marked started even here, so an unknown
                                            // mode does not log again on later calls.
                                            logger.error(
                                                "Unknown SDK mode, cannot initialize device check-in sender");
                                    }
                                    break;
                                case TELEMETRY_DEVICE_DATA:
                                    // Start device identifier data collection
                                    if (sdkMode == SdkMode.ENTERPRISE || sdkMode == SdkMode.CONSUMER_SECURITY) {
                                        deviceDataScheduler.schedulePeriodic();
                                    } else {
                                        deviceDataScheduler.scheduleImmediate(false);
                                    }
                                    break;
                                case POLICY_FILE_FETCH:
                                    // A new controller is built on each start; stopping builds
                                    // another one and cancels through that instance's task
                                    // scheduler provider.
                                    PolicyDownloadController policyDownloader = new PolicyDownloadController();
                                    policyDownloader.schedule();
                                    break;
                                case TELEMETRY_PING_CHECK_IN:
                                    Components.from(PingCheckinComponent.class).providesPingCheckinScheduler()
                                        .rescheduleRepeatedTask();
                                    break;
                                case TELEMETRY_RISKY_CONFIG:
                                    // The holder supplies both the listener passed in the
                                    // parameters and the sender that is started with them.
                                    VellaLioHolder holder = new VellaLioHolder();
                                    // The period comes from VellaLioHolder.syncIntervalMillis,
                                    // and local detection is always enabled.
                                    VellaLioParams params = VellaLioParams.builder()
                                        .periodInMs(VellaLioHolder.syncIntervalMillis)
                                        .enableLocalDetection(true)
                                        .vellaLioListener(holder.vellaLioTracker)
                                        .build();
                                    holder.vellaLioSender.start(params);
                                    break;
                                case DEVICE_CONFIG_FETCH:
                                    // As with policy fetch, a new controller is created per start
                                    // and another one for cancellation.
                                    DeviceConfigController deviceConfigController = new DeviceConfigController();
                                    deviceConfigController.schedule();
                                    break;
                                case TELEMETRY_MANIFEST:
                                    // Set up manifest scheduling
                                    manifestScheduler.schedulePeriodic();
                                    break;
                                // As the last case, it needs no break.
                                case THREAT_SYNC:
                                    // Scheduled through the manager provided by the threat sync
                                    // component; stopAllTasks cancels it through the same provider
                                    // call.
                                    Components.from(ThreatSyncComponent.class).providesElroTorManager()
                                        .schedulePeriodicTask();
                            }
                            // Every task type reaches this line, including branches that schedule
                            // nothing, so the flag means the start step ran, not that a job is
                            // pending.
                            taskStates.put(taskType, true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Method to stop all tasks registered on the SDK's task registry
     */
    @Override
    public final void stopAllTasks() {
        // Stop all currently running tasks
        for (TaskType taskType : TaskType.values()) {
            if (taskType != null) {
                // This runs regardless of enrollment and registry membership: only the started
                // flag decides whether a task is cancelled.
                Boolean started = taskStates.get(taskType);
                if (started != null && started) {
                    switch (taskType) {
                        case TELEMETRY_DEVICE_CHECK_IN:
                            // Only the periodic schedule is removed, whatever mode started the
                            // task.
                            deviceCheckInScheduler.unschedulePeriodic();
                            break;
                        case TELEMETRY_DEVICE_DATA:
                            deviceDataScheduler.unschedulePeriodic();
                            break;
                        case TELEMETRY_RISKY_CONFIG:
                            // Stops the sender reached through a freshly built holder.
                            VellaLioHolder holder = new VellaLioHolder();
                            holder.vellaLioSender.stop();
                            break;
                        case POLICY_FILE_FETCH:
                            // Cancel any pending policy download
                            PolicyDownloadController downloader = new PolicyDownloadController();
                            // Cancels pending policy work through the controller's task scheduler
                            // provider, then logs through the controller's logger.
                            downloader.taskSchedulerProvider.get().safelyCancelPending(app.strings.H_2.d(788972922));
                            downloader.logger.info(app.strings.H_2.d(2116891642), app.strings.H_2.d(1320293952));
                            break;
                        case TELEMETRY_PING_CHECK_IN:
                            Components.from(PingCheckinComponent.class).providesPingCheckinScheduler()
                                .cancelScheduledCheckin();
                            break;
                        case DEVICE_CONFIG_FETCH:
                            DeviceConfigController deviceConfigController = new DeviceConfigController();
                            deviceConfigController.cancelScheduled();
                            break;
                        case TELEMETRY_MANIFEST:
                            manifestScheduler.cancel();
                            break;
                        case THREAT_SYNC:
                            Components.from(ThreatSyncComponent.class).providesElroTorManager()
                                .cancelScheduledTask();
                    }
                    // Clearing the flag lets a later initializeTasks call schedule the task again.
                    taskStates.put(taskType, false);
                }
            }
        }
    }
}
