package com.peltara.rootdetectioncore.internal.fsmdetection;

import android.content.Context;

import com.peltara.acron.scheduler.AcronComponent;
import com.peltara.acron.scheduler.TaskExecutor;
import com.peltara.acron.scheduler.TaskExecutorFactory;
import com.peltara.commonplatform.Components;
import com.peltara.rootdetectioncore.internal.RootDetectionRules;
import com.peltara.rootdetectioncore.internal.commanddetection.CommandDetector;
import com.peltara.rootdetectioncore.internal.selinuxdetection.CachedRalveTixDetectorProvider;
import com.peltara.rootdetectioncore.internal.tcpdetection.TcpDetectorProvider;

/**
 * Builds the executor of the one-shot check that file system events schedule: it runs the TCP and
 * SELinux scans, and command detection.
 */
public final class RootDetectionFsmTaskExecutorFactory implements TaskExecutorFactory {

    public RootDetectionFsmTaskExecutor createExecutor(Context context) {
        return new RootDetectionFsmTaskExecutor(new RootDetectionRules(),
                Components.from(AcronComponent.class).taskSchedulerAccessor(),
                new TcpDetectorProvider(context).getDetector(),
                new CachedRalveTixDetectorProvider(context).getDetector(),
                new CommandDetector());
    }

    @Override
    public TaskExecutor createTaskExecutor(Context context) {
        return createExecutor(context);
    }
}
