/*
 * Implements the scheduler delegate on top of Android's JobScheduler, using each task id cast to
 * int as the job id. isReadyToRun turns a stored TaskInfo into a JobInfo bound to
 * LollipopJobService and schedules it. The cancel paths cancel jobs by that id, and processResult
 * and onTaskCancelled report outcomes through LollipopJobService.onTaskComplete. The delegate
 * keeps no task state of its own: active ids and dumps are read from the system's pending job
 * list, and the status sync hooks do nothing.
 */
package com.peltara.acron.scheduler.internal;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import com.peltara.acron.scheduler.task.TaskInfo;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.strings.NativeCore;

/**
 * Implementation of {@link SchedulerDelegate} that uses the
 * native Android Scheduler for Lollipop (L)+ devices
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public final class LollipopScheduler implements SchedulerDelegate {
    /**
     * Shared, unmodifiable table that getConstraintStates returns as is. BATTERY_STATUS is the
     * only constraint marked unsupported, and isReadyToRun maps no battery status onto the job.
     */
    public static final Map<Constraint, Boolean> CONSTRAINT_SUPPORT;

    static {
        Map<Constraint, Boolean> constraintSupport = new HashMap<>();
        constraintSupport.put(Constraint.TIMING, true);
        constraintSupport.put(Constraint.CHARGING, true);
        constraintSupport.put(Constraint.BATTERY_STATUS, false);
        constraintSupport.put(Constraint.DEVICE_IDLE, true);
        constraintSupport.put(Constraint.NETWORK_TYPE, true);
        CONSTRAINT_SUPPORT = Collections.unmodifiableMap(constraintSupport);
    }

    public final Logger logger;
    public final JobScheduler jobScheduler;
    public final ComponentName componentName;

    public LollipopScheduler(Context context) {
        jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Targets the same service class that AcronManager.init enables for the ANDROID_SCHEDULER
        // delegate type, so every job built here is delivered there.
        componentName = new ComponentName(context, LollipopJobService.class);
        this.logger = LoggerFactory.getLogger(LollipopScheduler.class);
    }

    @Override
    public void onTasksCancelled(ArrayList<TaskInfo> taskIds) {
        // This cancels only the jobs for the given tasks; the job id is the task id.
        for (TaskInfo taskInfo : taskIds) {
            // Task ids from TaskInfoUtils.getTaskId are String hashCode values widened to long, so
            // this cast gives back the original value.
            jobScheduler.cancel((int) taskInfo.getId());
        }
    }

    @Override
    public void syncTaskStatuses(ArrayList<TaskStatusRecord> persistedPendingTasks) {}

    @Override
    public void handleTaskStatuses(ArrayList<TaskStatusRecord> reSubscribeTasks) {}

    @Override
    public boolean hasActiveTasks() {
        // Always reports active tasks, without consulting the job list.
        return true;
    }

    @Override
    public void dump(String prefix) {
        logger.info(NativeCore.decode(933425072) + prefix + NativeCore.decode(2116093517));

        // Backoff is logged in whole seconds by integer division, so 1500 ms prints as 1.
        for (JobInfo job : jobScheduler.getAllPendingJobs()) {
            logger.info(prefix + NativeCore.decode(2053451441) + job.getId()
                    + NativeCore.decode(723953615) + job.getBackoffPolicy()
                    + NativeCore.decode(1283820905) + job.getInitialBackoffMillis() / 1000L
                    + NativeCore.decode(932312838) + job.isPersisted());
        }

        logger.info(prefix + NativeCore.decode(1222885286));
    }

    @Override
    public void cancelTask(String tag, long taskId) {
        // the job id is the task id
        jobScheduler.cancel((int) taskId);
    }

    @Override
    public Set<Long> getActiveTaskIds() {
        final Set<Long> activeIds = new HashSet<>();
        final List<JobInfo> pendingJobs = jobScheduler.getAllPendingJobs();

        // Log warning when approaching the limit of 500 pending jobs
        if (pendingJobs.size() > 400) {
            logger.warn("JobScheduler has {} pending jobs, approaching limit of {}. Consider cleanup.", pendingJobs.size(), 500);
        }

        // Job ids are ints and are widened back to long so they can be compared with task ids.
        for (JobInfo job : pendingJobs) {
            activeIds.add((long) job.getId());
        }

        return activeIds;
    }

    @Override
    public boolean isReadyToRun(TaskStatusRecord taskStatusRecord) {
        // schedules the task with the JobScheduler
        TaskInfo taskInfo = taskStatusRecord.getTaskInfo();

        if (taskInfo == null) {
            logger.error("schedule error: taskInfo == null");
            return false;
        }

        JobInfo jobInfo;
        try {
            JobInfo.Builder builder = new JobInfo.Builder((int) taskInfo.getId(), componentName);
            // Early and late constraints map to minimum latency and deadline. Backoff is applied
            // only when the task set it, so otherwise JobScheduler's default is used.
            if (taskInfo.hasEarlyConstraint()) {
                builder.setMinimumLatency(taskInfo.getMinLatencyMillis());
            }
            if (taskInfo.hasLateConstraint()) {
                builder.setOverrideDeadline(taskInfo.getMaxLatencyMillis());
            }
            if (taskInfo.isPeriodic()) {
                builder.setPeriodic(taskInfo.getIntervalMillis());
            }
            if (taskInfo.isBackoffPolicySet()) {
                builder.setBackoffCriteria(taskInfo.getInitialBackoffMillis(), taskInfo.getBackoffPolicy());
            }
            builder.setPersisted(taskInfo.isPersisted());
            builder.setRequiresCharging(taskInfo.isRequiresCharging());
            builder.setRequiresDeviceIdle(taskInfo.isRequiresDeviceIdle());
            builder.setRequiredNetworkType(taskInfo.getNetworkType());
            // build throws IllegalArgumentException for rejected combinations, for example a
            // periodic job that also has a minimum latency or a deadline; the catch then leaves
            // jobInfo null.
            jobInfo = builder.build();
        } catch (IllegalArgumentException e) {
            // the builder rejects invalid parameter combinations
            TaskInfoUtils.logger.warn("Failed to convert TaskInfo " + e);
            jobInfo = null;
        }

        if (jobInfo == null) {
            logger.error("schedule error: jobInfo == null");
            return false;
        }

        // Scheduling with an id already in use replaces the pending job, so rescheduling a task
        // does not add a second job.
        int rc = jobScheduler.schedule(jobInfo);
        if (rc != JobScheduler.RESULT_SUCCESS) {
            logger.error("Failed to schedule a job for Task '{}' with L Scheduler", taskInfo.getTag());
            return false;
        }

        return true;
    }

    @Override
    public void onTaskCancelled(String tag, long taskId) {
        // taskId == jobId
        final int jobId = (int) taskId;
        // Reports FAILURE_NO_RETRY with false as the third argument before cancelling the job;
        // processResult instead passes true for one-off tasks and false for periodic ones.
        LollipopJobService.onTaskComplete(tag, jobId, false, ResultState.FAILURE_NO_RETRY);
        jobScheduler.cancel(jobId);
    }

    @Override
    public ResultState processResult(TaskStatusRecord record, ResultState result) {
        final TaskInfo taskInfo = record.getTaskInfo();
        // Without task info the outcome cannot be tied to a job, so the result is logged and
        // returned unchanged.
        if (taskInfo == null) {
            logger.error(NativeCore.decode(632209822) + record + NativeCore.decode(1380376109) + result);
            return result;
        } else {
            return LollipopJobService.onTaskComplete(taskInfo.getTag(), (int) taskInfo.getId(), !taskInfo.isPeriodic(), result);
        }
    }

    @Override
    public Map<Constraint, Boolean> getConstraintStates() {
        // Callers receive the shared table; it is unmodifiable, so any attempt to change it throws
        // UnsupportedOperationException.
        return CONSTRAINT_SUPPORT;
    }
}
