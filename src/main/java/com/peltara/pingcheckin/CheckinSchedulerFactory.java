package com.peltara.pingcheckin;

import android.content.Context;

import com.peltara.acron.scheduler.AcronComponent;
import com.peltara.acron.scheduler.TaskExecutor;
import com.peltara.acron.scheduler.TaskExecutorFactory;
import com.peltara.androidcommons.util.AndroidVersionUtils;
import com.peltara.androidcommons.wrappers.SystemWrapper;
import com.peltara.commonplatform.Components;
import com.peltara.pingcheckin.internal.CheckinDispatcher;
import com.peltara.pingcheckin.internal.CheckinScheduler;
import com.peltara.restclient.LookoutRestClientComponent;

/**
 * Builds the check-in scheduler from the registered components; the task scheduler also loads it
 * by class name to run the check-in tasks.
 */
public final class CheckinSchedulerFactory implements TaskExecutorFactory {

    public final Context context;

    public CheckinSchedulerFactory() {
        this(Components.from(PingCheckinComponent.class).context());
    }

    public CheckinSchedulerFactory(Context context) {
        this.context = context;
    }

    public CheckinScheduler create() {
        return new CheckinScheduler(
                Components.from(AcronComponent.class).taskSchedulerAccessor(),
                new CheckinDispatcher(context,
                        Components.from(LookoutRestClientComponent.class).lookoutRestClientFactory()),
                Components.from(PingCheckinComponent.class).providesPingCheckinResultCallback(),
                context.getSharedPreferences("ping_checkin", Context.MODE_PRIVATE),
                new SystemWrapper(),
                new AndroidVersionUtils());
    }

    @Override
    public TaskExecutor createTaskExecutor(Context context) {
        return new CheckinSchedulerFactory(context).create();
    }
}
