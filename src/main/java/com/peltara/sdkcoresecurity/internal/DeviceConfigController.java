package com.peltara.sdkcoresecurity.internal;

import android.content.Context;

import com.peltara.acron.scheduler.AcronComponent;
import com.peltara.acron.scheduler.TaskExecutor;
import com.peltara.acron.scheduler.TaskExecutorFactory;
import com.peltara.acron.scheduler.task.TaskInfo;
import com.peltara.commonplatform.Components;
import com.peltara.deviceconfig.internal.DeviceConfigUpdateTask;

import java.util.concurrent.TimeUnit;

/**
 * Schedules the periodic device config fetch (DeviceConfigUpdateTask) and cancels it.
 */
public final class DeviceConfigController {

    public static final String TASK_TAG = "DeviceConfigFetch-periodic";
    public static final long PERIOD_MILLIS = TimeUnit.HOURS.toMillis(12);

    public void schedule() {
        TaskInfo taskInfo = new TaskInfo.Builder(TASK_TAG, Factory.class)
                .setPeriodic(PERIOD_MILLIS)
                .build();
        Components.from(AcronComponent.class).taskSchedulerAccessor().get().scheduleIfNotPending(taskInfo);
    }

    public void cancelScheduled() {
        Components.from(AcronComponent.class).taskSchedulerAccessor().get().cancel(TASK_TAG);
    }

    /** Makes the executor of a scheduled fetch. */
    public static final class Factory implements TaskExecutorFactory {

        @Override
        public TaskExecutor createTaskExecutor(Context context) {
            return new DeviceConfigUpdateTask();
        }
    }
}
