package com.peltara.rootdetectioncore.internal.manifestdetection.remote;

import android.content.Context;

import com.peltara.acron.scheduler.AcronComponent;
import com.peltara.acron.scheduler.TaskExecutor;
import com.peltara.acron.scheduler.TaskExecutorFactory;
import com.peltara.commonplatform.Components;
import com.peltara.manifestsender.ManifestSenderComponent;

/**
 * Builds the executor of the periodic remote manifest root detection tasks.
 */
public final class RemoteManifestRootDetectionManagerFactory implements TaskExecutorFactory {

    @Override
    public TaskExecutor createTaskExecutor(Context context) {
        return new RemoteManifestRootDetectionExecutor(
                Components.from(AcronComponent.class).taskSchedulerAccessor(),
                Components.from(ManifestSenderComponent.class).manifestSender());
    }
}
