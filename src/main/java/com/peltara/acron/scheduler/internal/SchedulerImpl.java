/*
 * Accepts tasks, saves them through TaskStore2 and either enqueues an execute intent at once or
 * hands them to a SchedulerDelegate picked from the manager's options. Stored tasks are run by id
 * or tag through TaskRunner. finishTask records each outcome, lets the delegate adjust the result,
 * deletes cancelled tasks and resubmits any task that arrived for the same tag during the run. The
 * tag maps executingTasks and pendingTasks and the store are guarded by one shared lock on the
 * submit, cancel, run, finish and flush paths. flush drops non-persisted tasks once per fresh
 * boot, reconciles the store with the delegate, removes broken or long-idle records and resumes
 * the runner.
 */
package com.peltara.acron.scheduler.internal;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;

import androidx.annotation.NonNull;

import com.peltara.acron.greendao.TaskStatusModel;
import com.peltara.acron.scheduler.Acron;
import com.peltara.acron.scheduler.AcronComponent;
import com.peltara.acron.scheduler.ExecutionResult;
import com.peltara.acron.scheduler.TaskExecutorFactory;
import com.peltara.acron.scheduler.task.TaskInfo;
import com.peltara.androidcommons.util.DateUtils;
import com.peltara.androidcommons.wrappers.SystemWrapper;
import com.peltara.commonplatform.Components;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import de.greenrobot.dao.DaoException;
import app.strings.NativeCore;

/**
 * This is the scheduling service.
 * It is responsible for accepting tasks and storing them in database.
 * When a task finishes running, it saves the execution result and lets the delegate process it.
 */
public final class SchedulerImpl implements TaskStore {
    public final Logger logger = LoggerFactory.getLogger(SchedulerImpl.class);

    /**
     * Preferences key holding the wall-clock time boot cleanup last ran; flush compares it with
     * the last device boot time so cleanup happens at most once per boot.
     */
    private static final String ON_BOOT_COMPLETE_EXEC_TIME_KEY = "last_on_boot_complete_execution_time";
    private static final long THIRTY_DAYS_IN_MILLISECONDS = TimeUnit.DAYS.toMillis(30);

    public final Context context;
    public final TaskStore2 taskStore;
    public final SchedulerDelegate delegate;
    public final TaskRunner executionRunner;
    /**
     * Used by finishTask to build the initial result state from a task and its execution result,
     * before the delegate may replace it.
     */
    public final ResultState.ResultStateFactory resultFactory;
    public final TaskIntentEnqueuer intentEnqueuer;
    public final SharedPreferences prefs;
    public final SystemWrapper systemWrapper;
    /**
     * Monitor shared by hasTask, cancel, cancelAll, dump, removeTask, removeTaskById, finishTask
     * and flush; Java monitors are reentrant, so finishTask can call hasTask and cancel can call
     * finishTask while already holding it.
     */
    public final Object lock = new Object();

    // This map is to record currently RUNNING tasks, key is the task tag
    public final ConcurrentHashMap<String, TaskInfo> executingTasks = new ConcurrentHashMap<String, TaskInfo>();
    // Tasks scheduled while a task with the same tag was running; scheduled again once it finishes
    public final ConcurrentHashMap<String, TaskInfo> pendingTasks = new ConcurrentHashMap<String, TaskInfo>();

    /**
     * Builds every collaborator up front; the preferences file is opened in private mode from the
     * application context in the AcronComponent options, not from the manager's context.
     */
    public SchedulerImpl(AcronManager manager) throws java.sql.SQLException {
        Context context = manager.getContext();
        TaskStore2 taskStore = new TaskStore2();
        SchedulerDelegate delegate = getSchedulerDelegate(manager);
        TaskRunner executionRunner = new TaskRunner(manager.getContext());
        ResultState.ResultStateFactory resultStateFactory = new ResultState.ResultStateFactory();
        TaskIntentEnqueuer intentEnqueuer = new TaskIntentEnqueuer();
        SharedPreferences prefs = Components.from(AcronComponent.class).acronOptions().getApplicationContext()
                .getSharedPreferences("AcronRuntime.", Context.MODE_PRIVATE);
        SystemWrapper systemWrapper = new SystemWrapper();

        this.context = context;
        this.taskStore = taskStore;
        this.delegate = delegate;
        this.executionRunner = executionRunner;
        this.resultFactory = resultStateFactory;
        this.intentEnqueuer = intentEnqueuer;
        this.prefs = prefs;
        this.systemWrapper = systemWrapper;
    }

    /**
     * Reads the options while synchronized on the manager; ANDROID_SCHEDULER selects
     * LollipopScheduler and every other delegate type falls back to AlarmSchedulerDelegate.
     */
    @NonNull
    private SchedulerDelegate getSchedulerDelegate(AcronManager manager) {
        Acron.AcronOptions options;
        synchronized (manager) {
            options = manager.options;
        }
        SchedulerDelegate delegate;
        switch (options.getDelegateType()) {
            case ANDROID_SCHEDULER:
                delegate = new LollipopScheduler(manager.getContext());
                break;
            default:
                delegate = new AlarmSchedulerDelegate(manager.getContext());
                break;
        }
        return delegate;
    }

    /**
     * Submits a task rather than only querying: a task whose tag is currently executing is parked
     * and reported as accepted, otherwise it is saved and then enqueued at once or handed to the
     * delegate. Returns false when the save yields -1, when TaskInfoNullException is thrown, or
     * when the saved status cannot be loaded back.
     */
    @Override
    public boolean hasTask(final TaskInfo taskInfo) {
        synchronized (lock) {
            // Check if the task is currently being executed
            String tag = taskInfo.getTag();
            if (executingTasks.containsKey(tag)) {
                logger.debug("Scheduler: task is already running " + tag);
                // pendingTasks keeps one entry per tag, so a second submission during the same run
                // overwrites the first; finishTask resubmits it after the run ends.
                pendingTasks.put(tag, taskInfo);
                return true;
            } else {
                try {
                    // Saving comes first so the id put in the intent or passed to the delegate
                    // refers to a stored row.
                    long taskId = taskStore.saveTaskInfo(taskInfo);
                    if (taskId == -1L) {
                        logger.warn("Scheduler: failed to save task " + taskInfo.getTag());
                        return false;
                    }
                    if (canRunImmediately(taskInfo)) {
                        logger.info("Scheduler: run no-constraint task immediately");
                        // The action string and TASK_ID extra carry the stored id to
                        // SchedulerBrokerIntentService through TaskIntentEnqueuer; this path does
                        // not involve the delegate.
                        Intent intent = new Intent("com.peltara.acron.scheduler.internal.action.EXECUTE_TASK");
                        intent.putExtra("TASK_ID", taskId);
                        intentEnqueuer.enqueueIntent(context, intent);
                    } else if (!onScheduleTaskWithConstraint(taskId)) {
                        return false;
                    }
                    return true;
                } catch (TaskInfoNullException e) {
                    logger.warn("Scheduler: failed to schedule task ", e);
                    return false;
                }
            }
        }
    }

    @Override
    public HashMap<String, TaskInfo> getAllTasks() {
        return taskStore.loadAllTaskInfos();
    }

    @Override
    public void cancel(String tag) {
        synchronized (lock) {
            logger.info(NativeCore.decode(369478774) + tag);
            long taskId = TaskInfoUtils.getTaskId(tag);

            TaskInfo storedTaskInfo = null;
            try {
                storedTaskInfo = taskStore.loadTaskInfo(taskId);
            } catch (TaskDatabaseException e) {
                logger.debug("SCHEDULER: failed to load task " + e);
            }
            if (storedTaskInfo != null) {
                // cancel the execution
                executionRunner.cancelTask(storedTaskInfo);
                if (executingTasks.containsKey(tag)) {
                    // finishTask runs before the row is deleted because it saves the execution
                    // result against the stored record; it also removes the tag from
                    // executingTasks itself.
                    finishTask(storedTaskInfo, ExecutionResult.RESULT_FAILURE_REMOVE_AND_NO_RETRY);
                    executingTasks.remove(tag);
                }

                taskStore.deleteTask(taskId);
                // cancel the task scheduled with the delegate
                delegate.cancelTask(tag, taskId);
            }
        }
    }

    @Override
    public void cancelAll() {
        synchronized (lock) {
            logger.info(NativeCore.decode(333541225));
            // The delegate is told about every stored task first, because the list is read from
            // the store that clearAll empties at the end.
            delegate.onTasksCancelled(new ArrayList<TaskInfo>(taskStore.loadAllTaskInfos().values()));
            // Running tasks are finished as removals while their records still exist; removing
            // entries inside this loop is allowed because ConcurrentHashMap iterators are weakly
            // consistent.
            for (TaskInfo executingTask : executingTasks.values()) {
                finishTask(executingTask, ExecutionResult.RESULT_FAILURE_REMOVE_AND_NO_RETRY);
            }
            executingTasks.clear();
            // Cancels every future still held by the runner, interrupting running ones, then
            // empties the runner's map.
            for (Future<ResultState> future : executionRunner.futures.values()) {
                future.cancel(true);
            }
            executionRunner.futures.clear();
            taskStore.clearAll();
        }
    }

    /**
     * Logs the task count and store contents, then the tags of running tasks, then lets the
     * delegate and runner dump with the same prefix.
     */
    @Override
    public void dump(String prefix) {
        synchronized (lock) {
            logger.debug("### Start Dumping SCHEDULER");
            logger.debug("# Total number of tasks {}", taskStore.countTaskInfos());
            taskStore.dump(prefix);
            logger.info(NativeCore.decode(304206592) + prefix + NativeCore.decode(60673469) + executingTasks.size()
                    + NativeCore.decode(1109096809));
            for (Map.Entry<String, TaskInfo> entry : executingTasks.entrySet()) {
                logger.debug("   {}", entry.getKey());
            }
            logger.debug("### End Dumping SCHEDULER");
            delegate.dump(prefix);
            executionRunner.dump(prefix);
        }
    }

    /**
     * Reloads the saved status so the delegate receives the stored record with its task info;
     * returns false only when loading throws, returns null, or the record has no task info.
     */
    private boolean onScheduleTaskWithConstraint(final long taskId) {
        TaskStatusRecord taskStatus = null;
        try {
            taskStatus = taskStore.loadTaskStatus(taskId);
        } catch (TaskDatabaseException e) {
            logger.debug("SCHEDULER (2): failed to load task " + e);
        }
        if (taskStatus == null || taskStatus.getTaskInfo() == null) {
            logger.error("Invalid task status: " + taskStatus);
            return false;
        }
        delegate.isReadyToRun(taskStatus);
        return true;
    }

    /*
     * Verifies whether a task can run immediately or not.
     * A task can not run immediately if any of the constraint is not satisfied.
     */
    public boolean canRunImmediately(TaskInfo taskInfo) {

        // A task with no constraints at all runs immediately without consulting the delegate.
        if (!taskInfo.hasConstraints()) {
            return true;
        }
        ArrayList<Constraint> satisfiedConstraints = new ArrayList<Constraint>();

        // An early or late timing constraint is always recorded as TIMING, whatever the delegate
        // reports.
        if (taskInfo.hasEarlyConstraint() || taskInfo.hasLateConstraint()) {
            satisfiedConstraints.add(Constraint.TIMING);
        }

        // Each following check records a constraint only when the task requires it, the map has a
        // key for it and the mapped value is true; a missing key leaves it out.
        final Map<Constraint, Boolean> currentStatus = delegate.getConstraintStates();

        if (taskInfo.isRequiresCharging() && currentStatus.containsKey(Constraint.CHARGING) &&
                currentStatus.get(Constraint.CHARGING)) {
            satisfiedConstraints.add(Constraint.CHARGING);
        }

        if (taskInfo.isRequiresDeviceIdle() && currentStatus.containsKey(Constraint.DEVICE_IDLE) &&
                currentStatus.get(Constraint.DEVICE_IDLE)) {
            satisfiedConstraints.add(Constraint.DEVICE_IDLE);
        }

        // A network type or battery status of zero is treated as not required.
        if (taskInfo.getNetworkType() != 0 &&
                currentStatus.containsKey(Constraint.NETWORK_TYPE) &&
                currentStatus.get(Constraint.NETWORK_TYPE)) {
            satisfiedConstraints.add(Constraint.NETWORK_TYPE);
        }

        if (taskInfo.getBatteryStatus() != 0 &&
                currentStatus.containsKey(Constraint.BATTERY_STATUS) &&
                currentStatus.get(Constraint.BATTERY_STATUS)) {
            satisfiedConstraints.add(Constraint.BATTERY_STATUS);
        }

        logger.debug(satisfiedConstraints.toString());
        // True only when the list stays empty; for example a task whose only constraint is a late
        // deadline gets TIMING added and so returns false.
        return satisfiedConstraints.isEmpty();
    }

    @Override
    public TaskStatusRecord getTask(String tag) {
        try {
            return taskStore.loadTaskStatus(TaskInfoUtils.getTaskId(tag));
        } catch (TaskDatabaseException e) {
            logger.debug("SCHEDULER: failed to get task status: " + e);
            return null;
        }
    }

    /*
     * Runs the stored task with the given id; when no task is stored,
     * the task is cancelled with the delegate.
     */
    @Override
    public void removeTaskById(final long taskId) {
        synchronized (lock) {
            TaskInfo storedTaskInfo = null;
            try {
                storedTaskInfo = taskStore.loadTaskInfo(taskId);
            } catch (TaskDatabaseException e) {
                logger.debug("SCHEDULER: failed to load task " + e);
            }
            // A failed load is treated like a missing task; the delegate gets a null tag because
            // only the id is known here.
            if (storedTaskInfo == null) {
                logger.warn(NativeCore.decode(401659230) + taskId);
                delegate.onTaskCancelled(null, taskId);
            } else {
                logger.debug("Admit execution of scheduled task " + storedTaskInfo.getTag());
                executionRunner.runTask(storedTaskInfo, this);
            }
        }
    }

    /**
     * Same flow as removeTaskById but keyed by tag: the id comes from TaskInfoUtils.getTaskId, and
     * a missing or unloadable task is reported to the delegate with both tag and id.
     */
    @Override
    public void removeTask(final String tag) {
        synchronized (lock) {
            long taskId = TaskInfoUtils.getTaskId(tag);
            TaskInfo storedTaskInfo = null;
            try {
                storedTaskInfo = taskStore.loadTaskInfo(taskId);
            } catch (TaskDatabaseException e) {
                logger.debug("SCHEDULER: failed to load task " + e);
            }
            if (storedTaskInfo == null) {
                logger.warn(NativeCore.decode(1570919961) + tag);
                delegate.onTaskCancelled(tag, taskId);
            } else {
                logger.debug("Admit execution of scheduled task " + storedTaskInfo.getTag());
                executionRunner.runTask(storedTaskInfo, this);
            }
        }
    }

    /**
     * Records the outcome of a run and decides the task's fate. The result starts as the factory's
     * state. If the success flag is saved and the record still has task info, the delegate may
     * replace that state. Otherwise the task is cancelled with the delegate and the factory state
     * stands. A cancelled final state deletes the row, and the final state is returned.
     */
    public ResultState finishTask(TaskInfo taskInfo, ExecutionResult executionResult) {
        ResultState result;
        synchronized (lock) {
            logger.debug("Task {} is finished execution with status {}", taskInfo.getTag(),
                    Objects.toString(executionResult));
            String tag = taskInfo.getTag();
            long taskId = taskInfo.getId();
            // The tag is removed first so the pending resubmission below goes through hasTask's
            // save-and-schedule path instead of being parked again.
            executingTasks.remove(tag);
            result = resultFactory.of(taskInfo, executionResult);

            TaskDatabaseException savingException = null;
            TaskStatusRecord taskStatusRecord = null;
            try {
                // Only the success flag is persisted; a database error is kept to be logged
                // alongside the missing record rather than rethrown.
                taskStatusRecord = taskStore.saveExecutionResult(tag, executionResult.isSuccessful());
            } catch (TaskDatabaseException e) {
                savingException = e;
            }
            if (taskStatusRecord == null || taskStatusRecord.getTaskInfo() == null) {
                logger.error(NativeCore.decode(1342675553) + tag
                        + NativeCore.decode(675830936) + taskStatusRecord
                        + NativeCore.decode(240353755) + savingException);
                delegate.cancelTask(tag, taskId);
            } else {
                result = delegate.processResult(taskStatusRecord, result);
            }
            // Deletion follows the final state, so the delegate's processResult decides whether a
            // stored task is removed.
            if (result.cancelled) {
                // Delete the task
                taskStore.deleteTask(taskId);
            }
            // A task submitted while this one ran is now scheduled normally; it is read before
            // being removed from the map, both under the lock.
            TaskInfo pendingTask = pendingTasks.get(tag);
            if (pendingTask != null) {
                hasTask(pendingTask);
                pendingTasks.remove(tag);
            }
        }
        return result;
    }

    /**
     * Runs boot cleanup at most once per boot, then always cleans up stale tasks and resumes the
     * runner.
     */
    @Override
    public void flush() {
        synchronized (lock) {
            // If on_boot_complete is triggered, then, we need to remove one-time tasks which were added before device boot time.
            long lastBootCompleteExecutionTime = prefs.getLong(ON_BOOT_COMPLETE_EXEC_TIME_KEY, 0);
            // Get last boot time
            long lastBootTime = systemWrapper.getLastDeviceBootTime();
            // If last device boot was not already handled and the device booted within the last 5 minutes then remove tasks
            if (lastBootCompleteExecutionTime < lastBootTime && DateUtils.isWithinLastXMinutes(lastBootTime, 5)) {
                // The handled time is stored before removal, so later flushes see a value newer
                // than the boot time and skip cleanup. Example: stored 0 (the default) and a boot
                // 3 minutes ago pass both tests, so cleanup runs once and stores now. A boot first
                // seen 10 minutes later fails the 5-minute test and gets no cleanup.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong(
                        ON_BOOT_COMPLETE_EXEC_TIME_KEY, systemWrapper.currentTimeMillis());
                editor.apply();
                removeTasksOnBoot();
            }
            // clean up stale tasks and resume the execution
            cleanUpStaleTasks();
            executionRunner.resumeExecution();
        }
    }

    /**
     * Repairs the store in passes, fetching the statuses again for each. It drops records without
     * task info, then those whose executor factory class is missing or not a TaskExecutorFactory.
     * It marks records still flagged as executing as failed, reconciles ids with the delegate in
     * both directions and finally drops long-idle tasks. Takes no lock itself; flush calls it
     * while holding the lock.
     */
    public void cleanUpStaleTasks() {

        // delete task records without task info, in case it is deserialized failed
        for (TaskStatusRecord record : taskStore.getTaskStatuses()) {
            long taskId = record.getTaskId();
            TaskInfo info = record.getTaskInfo();
            if (info == null) {
                logger.error("Removing task id " + taskId + " due to invalid task status: " + record);
                taskStore.deleteTask(taskId);
            }
        }

        // delete task records whose executor factory class is missing or is not a TaskExecutorFactory
        for (TaskStatusRecord record : taskStore.getTaskStatuses()) {
            long taskId = record.getTaskId();
            TaskInfo info = record.getTaskInfo();
            if (info == null) {
                continue;
            }
            try {
                // A stored class name that no longer resolves throws ClassNotFoundException, and
                // the row is deleted in the catch below.
                Class<?> executorFactoryClass = Class.forName(info.getExecutorFactoryClassName());
                // test for the class to be valid i.e. is assignable by, or of type, TaskExecutorFactory
                if (!TaskExecutorFactory.class.isAssignableFrom(executorFactoryClass)) {
                    logger.debug("Removing executorFactory {} because the class is not valid",
                            info.getExecutorFactoryClassName());
                    taskStore.deleteTask(taskId);
                }
            } catch (ClassNotFoundException e) {
                logger.debug("Removing executorFactory {} because the class is no longer found",
                        info.getExecutorFactoryClassName());
                taskStore.deleteTask(taskId);
            }
        }

        // Mark tasks still flagged as running as failed

        ArrayList<TaskStatusRecord> records = taskStore.getTaskStatuses();
        ArrayList<TaskStatusRecord> recordUpdates = new ArrayList<TaskStatusRecord>();
        for (TaskStatusRecord record : records) {
            TaskInfo taskInfo = record.getTaskInfo();
            if (taskInfo != null) {
                // A record still flagged as executing is saved as a failure; the update, which
                // stays null when the save throws, is collected for the delegate.
                if (record.getIsExecuting()) {
                    TaskStatusRecord recordUpdate = null;
                    try {
                        recordUpdate = taskStore.saveExecutionResult(taskInfo.getTag(),
                                ExecutionResult.RESULT_FAILURE.isSuccessful());
                    } catch (TaskDatabaseException e) {
                        logger.debug("finishTask() failed to update task");
                    }
                    recordUpdates.add(recordUpdate);
                }
            }
        }
        // update cached record with records from db
        delegate.syncTaskStatuses(recordUpdates);

        // synchronize db with the delegate
        if (delegate.hasActiveTasks()) {
            // Stored ids the delegate does not report are deleted. Example: store {1, 2, 3} and
            // delegate {2, 3, 4} leave {1}, so task 1 is deleted.
            Set<Long> taskIdsFromDelegate = delegate.getActiveTaskIds();

            // get task with persistence task
            Set<Long> persistenceTaskIds = new HashSet<Long>();
            for (TaskStatusRecord task : taskStore.getTaskStatuses()) {
                persistenceTaskIds.add(task.getTaskId());
            }

            Set<Long> taskIds = new HashSet<Long>(persistenceTaskIds);
            taskIds.removeAll(taskIdsFromDelegate);

            // Delete tasks in db which not exist in delegate.
            for (Long taskId : taskIds) {
                taskStore.deleteTask(taskId);
            }
        }

        // cancel tasks in delegate
        if (delegate.hasActiveTasks()) {
            // The delegate and store are read again after those deletions; delegate ids with no
            // stored row are cancelled with a null tag. Continuing the example, {2, 3, 4} minus
            // stored {2, 3} leaves {4}, which is cancelled.
            Set<Long> taskIdsFromDelegate = delegate.getActiveTaskIds();
            // First find tasks in Scheduler delegate, if there's some task not in db, cancel it.

            // get task with persistence task
            Set<Long> persistenceTaskIds = new HashSet<Long>();
            ArrayList<TaskStatusRecord> taskRecords = taskStore.getTaskStatuses();
            for (TaskStatusRecord task : taskRecords) {
                persistenceTaskIds.add(task.getTaskId());
            }

            taskIdsFromDelegate.removeAll(persistenceTaskIds);

            for (Long taskId : taskIdsFromDelegate) {
                delegate.cancelTask(null, taskId);
            }
        }

        records = taskStore.getTaskStatuses();
        for (TaskStatusRecord record : records) {
            TaskInfo taskInfo = record.getTaskInfo();
            if (taskInfo != null) {
                long now = systemWrapper.currentTimeMillis();
                long lastRunTime = record.getLastExecutedAt().getTime();

                // The absolute value means a last-run time in the future also counts toward
                // idleness.
                long difference = Math.abs(now - lastRunTime);

                // don't allow tasks that haven't run in a while (more than four times their
                // max time between executions, at least 5 minutes).
                long maxTimeBetweenExecution = Math.max(TimeUnit.MINUTES.toMillis(5),
                        taskInfo.getMaxTimeBetweenExecution()) * 4;
                // Example: a 1-minute max gap gives max(5 min, 1 min) × 4 = 20 minutes (1,200,000
                // ms); a 1-hour max gap gives 4 hours (14,400,000 ms).
                boolean inactive = difference > maxTimeBetweenExecution;

                if (inactive) {
                    logger.warn("Remove task {}, because its neglected for {} ms; " +
                                    "more than limit of {} ms for this task",
                            taskInfo.getTag(),
                            difference,
                            maxTimeBetweenExecution);
                }

                if (inactive) {
                    taskStore.deleteTask(taskInfo.getId());
                }
            }
        }
    }

    /**
     * Deletes every record with no task info or whose task is not marked persisted, logging the
     * tag or, without info, the id. It then resets the failure count of the records fetched again
     * and hands the statuses to the delegate.
     */
    public void removeTasksOnBoot() {
        ArrayList<String> removedTasks = new ArrayList<String>();
        for (TaskStatusRecord ts : taskStore.getTaskStatuses()) {
            TaskInfo ti = ts.getTaskInfo();
            long taskId = ts.getTaskId();
            if (ti == null || !ti.isPersisted()) {
                removedTasks.add(ti != null ? ti.getTag() : "taskId: " + ts.getTaskId());
                taskStore.deleteTask(taskId);
            }
        }
        if (!removedTasks.isEmpty()) {
            logger.info("Following tasks were removed on device boot: {}", removedTasks);
        }

        // Records are written back directly as TaskStatusModel rows while synchronized on the
        // store; a DAO or SQLite error is logged so the loop continues with the next record.
        for (TaskStatusModel taskStatusModel : taskStore.getTaskStatuses()) {
            synchronized (taskStore) {
                taskStatusModel.setFailureCount(0);
                try {
                    taskStore.dbHelper.getTaskStatusDao().insertOrReplaceInTx(taskStatusModel);
                } catch (DaoException | SQLiteException e) {
                    taskStore.logger.error(
                            "Exception while saving failure count: unable to open database or database internal error.",
                            e);
                }
            }
        }

        // The delegate receives statuses read again after the deletions and failure-count resets.
        delegate.handleTaskStatuses(taskStore.getTaskStatuses());
    }

}
