package com.peltara.networksecurity.internal;

import com.peltara.acron.scheduler.TaskSchedulerAccessor;
import com.peltara.acron.scheduler.task.TaskInfo;

/**
 * Reaches the task scheduler through its accessor at each call, so it is used only once the
 * scheduler is initialized.
 */
public final class TaskSchedulerWrapper {
    public final TaskSchedulerAccessor taskSchedulerAccessor;

    public TaskSchedulerWrapper(TaskSchedulerAccessor taskSchedulerAccessor) {
        this.taskSchedulerAccessor = taskSchedulerAccessor;
    }

    public void schedule(TaskInfo taskInfo) {
        taskSchedulerAccessor.get().schedule(taskInfo);
    }

    public void cancel(String tag) {
        taskSchedulerAccessor.get().cancel(tag);
    }
}
