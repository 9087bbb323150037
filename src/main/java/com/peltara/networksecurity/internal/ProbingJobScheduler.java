package com.peltara.networksecurity.internal;

import android.content.Context;

import com.peltara.acron.scheduler.TaskSchedulerAccessor;
import com.peltara.acron.scheduler.task.TaskExtra;
import com.peltara.acron.scheduler.task.TaskInfo;
import com.peltara.bluffdale.enums.ProbingTrigger;

/**
 * Schedules one probe run, as soon as a network is available, for a probing request.
 */
public final class ProbingJobScheduler {
    public static final String TAG = "com.peltara.networksecurity.probing_job";

    public final Context context;
    public final NetworkSecurityModule module;
    public final TaskSchedulerAccessor taskSchedulerAccessor;

    public ProbingJobScheduler(Context context, NetworkSecurityModule module,
                               TaskSchedulerAccessor taskSchedulerAccessor) {
        this.context = context;
        this.module = module;
        this.taskSchedulerAccessor = taskSchedulerAccessor;
    }

    public void scheduleProbing(ProbingTrigger probingTrigger) {
        TaskExtra extras = new TaskExtra();
        extras.putInt(NetworkSecurityStatusChecker.EXTRA_PROBING_TRIGGER, probingTrigger.getValue());
        TaskInfo taskInfo = new TaskInfo.Builder(TAG, NetworkSecurityStatusChecker.Factory.class)
                .setExtras(extras)
                .setRequiredNetworkType(TaskInfo.NETWORK_TYPE_ANY)
                .build();
        taskSchedulerAccessor.get().scheduleImmediately(taskInfo);
    }

    public void cancel() {
        taskSchedulerAccessor.get().cancel(TAG);
    }
}
