package com.peltara.rootdetectioncore.internal.udsdetection;

import android.content.Context;

import com.peltara.acron.scheduler.AcronComponent;
import com.peltara.acron.scheduler.TaskExecutor;
import com.peltara.acron.scheduler.TaskExecutorFactory;
import com.peltara.commonplatform.Components;
import com.peltara.rootdetectioncore.internal.RootDetectionRules;

/**
 * Builds the executor of the periodic Unix domain socket root detection task.
 */
public final class UdsRootDetectionManagerFactory implements TaskExecutorFactory {

    @Override
    public TaskExecutor createTaskExecutor(Context context) {
        return new UdsDetectionTaskExecutor(new UdsDetector(context, new RootDetectionRules()),
                Components.from(AcronComponent.class).taskSchedulerAccessor());
    }
}
