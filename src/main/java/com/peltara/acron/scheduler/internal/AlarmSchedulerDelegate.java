/*
 * Schedules tasks through AlarmManager, with one wake-up alarm per task tag delivered as a
 * broadcast to AlarmReceiver. Every alarm is built the same way: an Intent for the receiver whose
 * action is the tag, wrapped in a broadcast PendingIntent with request code 0 and
 * FLAG_UPDATE_CURRENT. Scheduling a tag again therefore replaces its alarm, and cancelling
 * rebuilds the same PendingIntent to match it. Execution results go through processResult, which
 * turns a ResultState into a backoff delay, the next periodic delay, or no alarm. After boot,
 * handleTaskStatuses runs overdue tasks at once through an enqueued intent and re-arms the others.
 */
package com.peltara.acron.scheduler.internal;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peltara.acron.scheduler.ExecutionResult;
import com.peltara.acron.scheduler.task.TaskInfo;
import com.peltara.acron.scheduler.utils.TaskDelayCalculator;
import com.peltara.acron.scheduler.utils.SchedulerUtils;
import com.peltara.acron.scheduler.utils.internal.SchedulerInternals;
import com.peltara.acron.scheduler.utils.internal.TaskIntentProvider;
import com.peltara.androidcommons.intent.PendingIntentFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.strings.NativeCore;
import app.parcel.StringUtils2;

public final class AlarmSchedulerDelegate implements SchedulerDelegate {
    public static final Class<? extends BroadcastReceiver> ALARM_RECEIVER = AlarmReceiver.class;
    /**
     * Only TIMING is reported as honored, while the charging, battery, idle and network
     * constraints are all false. The map is unmodifiable, so getConstraintStates can hand out this
     * one shared instance.
     */
    public static final Map<Constraint, Boolean> CONSTRAINT_DEFAULTS =
            Collections.unmodifiableMap(
                    new HashMap<Constraint, Boolean>() {
                        {
                            put(Constraint.TIMING, true);
                            put(Constraint.CHARGING, false);
                            put(Constraint.BATTERY_STATUS, false);
                            put(Constraint.DEVICE_IDLE, false);
                            put(Constraint.NETWORK_TYPE, false);
                        }
                    });
    public final Logger log;
    public final Context context;
    public final SchedulerInternals clock;
    public final TaskIntentProvider alarmHelper;
    public final TaskDelayCalculator delayCalculator;
    public final SchedulerUtils backoffCalculator;
    public final ResultState.ResultStateFactory resultFactory;
    public final TaskIntentEnqueuer broadcaster;

    public AlarmSchedulerDelegate(Context context) {
        SchedulerInternals clock = new SchedulerInternals();
        TaskIntentProvider alarmHelper = new TaskIntentProvider(context);
        TaskDelayCalculator delayCalculator = new TaskDelayCalculator(new SchedulerInternals());
        SchedulerUtils backoffCalculator = new SchedulerUtils();
        ResultState.ResultStateFactory resultFactory = new ResultState.ResultStateFactory();
        TaskIntentEnqueuer broadcaster = new TaskIntentEnqueuer();
        this.log = LoggerFactory.getLogger(AlarmSchedulerDelegate.class);
        this.context = context;
        this.clock = clock;
        this.alarmHelper = alarmHelper;
        this.delayCalculator = delayCalculator;
        this.backoffCalculator = backoffCalculator;
        this.resultFactory = resultFactory;
        this.broadcaster = broadcaster;
    }

    @Override
    public void cancelTask(String key, long alarmId) {
        // An empty tag leaves any alarm alone. alarmId plays no part in matching; only the tag set
        // as the intent action does.
        if (!StringUtils2.isEmpty(key)) {
            AlarmManager alarmManager = (AlarmManager) alarmHelper.context.getSystemService("alarm");
            Intent intent = new Intent(alarmHelper.context, ALARM_RECEIVER);
            intent.setAction(key);
            PendingIntentFactory pendingIntentFactory = alarmHelper.intentFactory;
            // Cancelling needs a PendingIntent equal to the scheduled one, so the component,
            // action and request code 0 must stay in step with scheduleAlarm.
            alarmManager.cancel(pendingIntentFactory.createBroadcastPendingIntent(
                    0, intent, pendingIntentFactory.addImmutableFlagIfNeeded(PendingIntent.FLAG_UPDATE_CURRENT)));
        }
    }

    @Override
    public void onTasksCancelled(ArrayList<TaskInfo> taskInfos) {
        // Cancels each task by tag the same way cancelTask does, logging each tag first; there is
        // no empty-tag check in this loop.
        for (TaskInfo task : taskInfos) {
            String key = task.getTag();
            log.info(NativeCore.getString(1478717406) + key);
            AlarmManager alarmManager =
                    (AlarmManager) alarmHelper.context.getSystemService(NativeCore.getString(1812958123));
            Intent intent = new Intent(alarmHelper.context, ALARM_RECEIVER);
            intent.setAction(key);
            PendingIntentFactory pendingIntentFactory = alarmHelper.intentFactory;
            alarmManager.cancel(pendingIntentFactory.createBroadcastPendingIntent(
                    0, intent, pendingIntentFactory.addImmutableFlagIfNeeded(PendingIntent.FLAG_UPDATE_CURRENT)));
        }
    }

    @Override
    public void syncTaskStatuses(ArrayList<TaskStatusRecord> taskStatuses) {
        // Each usable record is replayed as a RESULT_FAILURE, so processResult decides from the
        // factory's flags whether to re-arm a backoff alarm, a periodic alarm or none. Null
        // records and records without task info are only logged.
        for (TaskStatusRecord taskStatus : taskStatuses) {
            if (taskStatus != null && taskStatus.getTaskInfo() != null) {
                processResult(taskStatus, ResultState.ResultStateFactory.of(
                        taskStatus.getTaskInfo(), ExecutionResult.RESULT_FAILURE));
            } else {
                log.warn("Invalid task status in onAppRestart " + taskStatus);
            }
        }
    }

    @Override
    public boolean hasActiveTasks() {
        // Nothing is tracked in memory because the alarms live in AlarmManager, so this reports no
        // active tasks and getActiveTaskIds returns an empty set.
        return false;
    }

    @Override
    public void dump(String prefix) {
    }

    @Override
    public Set<Long> getActiveTaskIds() {
        return Collections.emptySet();
    }

    public boolean scheduleAlarm(String taskKey, long dueTime) {
        // Zero or negative delays mean there is nothing to schedule. processResult relies on this
        // to drop a finished task without a separate branch.
        if (dueTime <= 0) {
            return false;
        }

        long currentTime = System.currentTimeMillis();
        // dueTime is relative, and adding it to the wall-clock time now gives the RTC_WAKEUP
        // trigger time: now + 60000 fires about a minute later.
        long timeInMillis = currentTime + dueTime;
        AlarmManager alarmManager = (AlarmManager) alarmHelper.context.getSystemService("alarm");
        Intent intent = new Intent(alarmHelper.context, ALARM_RECEIVER);
        intent.setAction(taskKey);
        PendingIntentFactory pendingIntentFactory = alarmHelper.intentFactory;
        // FLAG_UPDATE_CURRENT with a fixed request code keeps one alarm per tag, so a second call
        // for the same tag moves the existing alarm instead of adding another.
        alarmManager.set(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntentFactory.createBroadcastPendingIntent(
                0, intent, pendingIntentFactory.addImmutableFlagIfNeeded(PendingIntent.FLAG_UPDATE_CURRENT)));
        return true;
    }

    @Override
    public boolean isReadyToRun(TaskStatusRecord record) {
        TaskInfo taskInfo = record.getTaskInfo();
        // Arms the next alarm from the last run time and reports whether one was set. A computed
        // delay of zero or less yields false.
        long delay = delayCalculator.computeDelay(taskInfo, record.getLastExecutedAt());
        return scheduleAlarm(taskInfo.getTag(), delay);
    }

    @Override
    public void onTaskCancelled(String key, long alarmId) {
        cancelTask(key, alarmId);
    }

    @Override
    public ResultState processResult(TaskStatusRecord record, ResultState resultState) {
        TaskInfo taskInfo = record.getTaskInfo();
        long delay = 0;

        // On retry, backoffPolicy 1 means exponential and any other value means linear. With a
        // 1000 ms initial backoff and failureCount 3, exponential gives scalb(1000, 2) = 4000 ms
        // and linear gives 3 * 1000 = 3000 ms, both capped at MAX_BACKOFF_DELAY_MILLIS.
        if (resultState.retry) {
            boolean exponential = taskInfo.getBackoffPolicy() == 1;
            long initialBackoffMillis = taskInfo.getInitialBackoffMillis();
            int failureCount = record.getFailureCount();
            // Exponential or linear backoff, capped at the maximum backoff delay
            delay = Math.min(exponential
                            ? (long) Math.scalb(initialBackoffMillis, failureCount - 1)
                            : failureCount * initialBackoffMillis,
                    TaskInfo.MAX_BACKOFF_DELAY_MILLIS);
        } else if (!resultState.cancelled && taskInfo.isPeriodic()) {
            // Only a periodic task that was not cancelled gets its next regular slot. Every other
            // case keeps delay 0, so scheduleAlarm sets nothing.
            delay = delayCalculator.computeDelay(taskInfo, record.getLastExecutedAt());
        }

        // The result state is returned unchanged. An existing alarm for the tag is replaced when
        // the delay is positive and left as it is otherwise.
        scheduleAlarm(taskInfo.getTag(), delay);
        return resultState;
    }

    @Override
    public void handleTaskStatuses(ArrayList<TaskStatusRecord> taskStatuses) {
        log.info("LookoutSchedulerDelegate onBootComplete " + taskStatuses.size() + " persisted task(s)");

        for (TaskStatusRecord taskStatus : taskStatuses) {
            // Null records are skipped silently here.
            if (taskStatus == null) continue;

            TaskInfo task = taskStatus.getTaskInfo();

            // Time left until the task's maximum interval since its last run has passed
            Date lastExecutedAt = taskStatus.getLastExecutedAt();
            long lastExecutedTime = lastExecutedAt.getTime();
            long maxTimeBetweenExecution = task.getMaxTimeBetweenExecution();
            long elapsed = System.currentTimeMillis() - lastExecutedTime;
            // A negative elapsed time, as when the clock was set back, forces delay 0. Past the
            // maximum interval the difference goes negative and max clamps it to 0. For example, a
            // max of 3600000 and elapsed of 1000000 give 2600000.
            long delay = Math.max(0L, elapsed < 0L ? 0L : maxTimeBetweenExecution - elapsed);

            // Overdue tasks run now through an EXECUTE_TASK broadcast carrying the task id.
            // Otherwise the alarm uses computeDelay, not the remaining time above, which only
            // selects the branch.
            if (delay <= 0) {
                Intent intent = new Intent("com.peltara.acron.scheduler.internal.action.EXECUTE_TASK");
                intent.putExtra("TASK_ID", task.getId());
                broadcaster.enqueueIntent(context, intent);
            } else {
                scheduleAlarm(task.getTag(), delayCalculator.computeDelay(task, taskStatus.getLastExecutedAt()));
            }
        }
    }

    @Override
    public Map<Constraint, Boolean> getConstraintStates() {
        return CONSTRAINT_DEFAULTS;
    }
}
