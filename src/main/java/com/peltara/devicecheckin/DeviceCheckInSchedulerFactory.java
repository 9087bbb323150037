package com.peltara.devicecheckin;

import android.content.Context;

import com.peltara.acron.scheduler.TaskExecutor;
import com.peltara.acron.scheduler.TaskExecutorFactory;
import com.peltara.commonplatform.Components;
import com.peltara.devicecheckin.internal.DeviceCheckInSchedulerImpl;

/**
 * Builds the device check-in scheduler; the task scheduler also loads it by class name to run the
 * check-in tasks.
 */
public class DeviceCheckInSchedulerFactory implements TaskExecutorFactory {
    public final Context context;

    public DeviceCheckInSchedulerFactory() {
        this(Components.from(DeviceCheckInComponent.class).context());
    }

    public DeviceCheckInSchedulerFactory(Context context) {
        this.context = context;
    }

    public DeviceCheckInScheduler create() {
        return new DeviceCheckInSchedulerImpl(context);
    }

    @Override
    public TaskExecutor createTaskExecutor(Context context) {
        return new DeviceCheckInSchedulerImpl(context);
    }
}
