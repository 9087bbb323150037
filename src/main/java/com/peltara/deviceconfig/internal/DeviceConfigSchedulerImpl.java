package com.peltara.deviceconfig.internal;

import android.content.Context;

import com.peltara.acron.scheduler.AcronComponent;
import com.peltara.acron.scheduler.TaskExecutor;
import com.peltara.acron.scheduler.TaskExecutorFactory;
import com.peltara.acron.scheduler.task.TaskInfo;
import com.peltara.commonplatform.Components;
import com.peltara.deviceconfig.DeviceConfigScheduler;

/**
 * Runs the device config fetch (DeviceConfigUpdateTask) once, as soon as the scheduler can.
 */
public final class DeviceConfigSchedulerImpl implements DeviceConfigScheduler {

    public static final String TASK_TAG = "DeviceConfigFetch-immediate";

    @Override
    public void scheduleImmediate() {
        TaskInfo taskInfo = new TaskInfo.Builder(TASK_TAG, Factory.class).build();
        Components.from(AcronComponent.class).taskSchedulerAccessor().get().scheduleImmediately(taskInfo);
    }

    /** Makes the executor of the fetch. */
    public static final class Factory implements TaskExecutorFactory {

        @Override
        public TaskExecutor createTaskExecutor(Context context) {
            return new DeviceConfigUpdateTask();
        }
    }
}
