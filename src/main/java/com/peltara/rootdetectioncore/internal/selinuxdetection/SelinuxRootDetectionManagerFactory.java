package com.peltara.rootdetectioncore.internal.selinuxdetection;

import android.content.Context;

import com.peltara.acron.scheduler.AcronComponent;
import com.peltara.acron.scheduler.TaskExecutor;
import com.peltara.acron.scheduler.TaskExecutorFactory;
import com.peltara.commonplatform.Components;

/**
 * Builds the executor of the periodic SELinux root detection task, over the process-wide detector.
 */
public final class SelinuxRootDetectionManagerFactory implements TaskExecutorFactory {

    @Override
    public TaskExecutor createTaskExecutor(Context context) {
        return new SelinuxDetectionTaskExecutor(new CachedRalveTixDetectorProvider(context).getDetector(),
                Components.from(AcronComponent.class).taskSchedulerAccessor());
    }
}
