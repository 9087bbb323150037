package com.peltara.acron.scheduler;

import com.peltara.acron.scheduler.task.TaskInfo;

/**
 * Schedules, cancels and reports on tasks.
 */
public interface TaskScheduler {

    void cancel(String tag);

    void cancelAll();

    void dump(String prefix);

    long getLastExecutedTimestamp(String tag);

    boolean isPendingTask(TaskInfo taskInfo);

    boolean isTaskExecutedInInterval(TaskInfo taskInfo, float intervalMultiplier);

    boolean safelyCancelPending(String tag);

    void schedule(TaskInfo taskInfo);

    void scheduleIfNotPending(TaskInfo taskInfo);

    boolean scheduleImmediately(TaskInfo taskInfo);
}
