/*
 * Implements TaskScheduler by splitting reads from writes. Queries such as
 * getLastExecutedTimestamp, isPendingTask and isTaskExecutedInInterval read the task store reached
 * through store.getTaskStore() directly. schedule and the cancel methods instead build an Intent
 * with an action string and a TASK_TAG or TASK_INFO extra, and hand it to
 * broadcaster.enqueueIntent with the shared context. Every public method except
 * scheduleIfNotPending is synchronized on this instance.
 */
package com.peltara.acron.scheduler.internal;

import android.content.Context;
import android.content.Intent;

import com.peltara.acron.scheduler.TaskScheduler;
import com.peltara.acron.scheduler.task.TaskInfo;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.strings.NativeCore;
import app.parcel.StringUtils2;

public final class TaskSchedulerImpl implements TaskScheduler {
    public final Logger logger = LoggerFactory.getLogger(TaskSchedulerImpl.class);

    public final AcronManager store;

    public final Context context;
    public final TaskIntentEnqueuer broadcaster;

    public TaskSchedulerImpl(AcronManager store, Context context,
                             TaskIntentEnqueuer broadcaster) {
        this.store = store;
        this.context = context;
        this.broadcaster = broadcaster;
    }

    /**
     * Cancel a task
     *
     * @param tag tag for the task to be cancelled
     */
    @Override
    public synchronized void cancel(String tag) {
        // A tag that StringUtils2.isEmpty accepts is dropped here, and no intent is sent.
        if (StringUtils2.isEmpty(tag)) {
            return;
        }
        // Unlike safelyCancelPending, this sends the cancel request without checking whether the
        // store holds the tag.
        Intent intent = new Intent("com.peltara.acron.scheduler.internal.action.CANCEL_TASK");
        intent.putExtra("TASK_TAG", tag);
        broadcaster.enqueueIntent(context, intent);
    }

    @Override
    public synchronized void cancelAll() {
        // The cancel-all intent carries no extras, and its action string comes from NativeCore.
        broadcaster.enqueueIntent(context, new Intent(NativeCore.get(1763808128)));
    }

    @Override
    public synchronized void dump(String prefix) {
        store.getTaskStore().dump(prefix);
    }

    @Override
    public synchronized long getLastExecutedTimestamp(String tag) {
        TaskStatusRecord taskStatus = store.getTaskStore().getTask(tag);
        // A tag with no status record reports 0; otherwise the result is the last execution time
        // in epoch milliseconds.
        return taskStatus == null ? 0 : taskStatus.getLastExecutedAt().getTime();
    }

    @Override
    public synchronized boolean isPendingTask(TaskInfo taskInfo) {
        // Map.get returns null for a tag that is not stored, so in that case hasMatchingConfig
        // receives null as the stored task.
        return TaskInfoUtils.hasMatchingConfig(taskInfo,
                (TaskInfo) store.getTaskStore().getAllTasks().get(taskInfo.getTag()));
    }

    @Override
    public synchronized boolean isTaskExecutedInInterval(TaskInfo taskInfo,
                                                         float intervalMultiplier) {
        TaskStatusRecord taskStatus =
                store.getTaskStore().getTask(taskInfo.getTag());
        // With a max time between executions of 60000 ms and a multiplier of 1.5, the limit is
        // 90000 ms, so a run 70000 ms ago returns true. Math.abs also counts a last-run time in
        // the future by its distance from now, and a missing record returns false.
        return taskStatus != null && Math.abs(System.currentTimeMillis() - taskStatus.getLastExecutedAt()
                .getTime()) < (long) (taskInfo.getMaxTimeBetweenExecution() * intervalMultiplier);
    }

    @Override
    public synchronized boolean safelyCancelPending(String tag) {
        // Returns true only when the tag is in the stored task map and the cancel intent has been
        // handed to the enqueuer.
        if (store.getTaskStore().getAllTasks().containsKey(tag)) {
            Intent intent = new Intent("com.peltara.acron.scheduler.internal.action.CANCEL_TASK");
            intent.putExtra("TASK_TAG", tag);
            broadcaster.enqueueIntent(context, intent);
            return true;
        }
        return false;
    }

    @Override
    public synchronized void schedule(TaskInfo taskInfo) {
        Intent intent = new Intent("com.peltara.acron.scheduler.internal.action.ADD_TASK");
        // TaskInfo is Parcelable, so the whole task description travels in the TASK_INFO extra.
        intent.putExtra("TASK_INFO", taskInfo);
        broadcaster.enqueueIntent(context, intent);
    }

    @Override
    public void scheduleIfNotPending(TaskInfo taskInfo) {
        // The pending check and the schedule call each take the lock separately, so no lock is
        // held between them.
        if (isPendingTask(taskInfo)) {
            return;
        }

        schedule(taskInfo);
    }

    @Override
    public synchronized boolean scheduleImmediately(TaskInfo taskInfo) {
        return store.getTaskStore().hasTask(taskInfo);
    }
}
