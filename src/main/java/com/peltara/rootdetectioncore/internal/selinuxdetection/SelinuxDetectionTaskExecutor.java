/*
 * Scheduler hook that starts a SELinux scan each time its task runs, using a detector and
 * scheduler supplied by the caller.
 */
package com.peltara.rootdetectioncore.internal.selinuxdetection;

import com.peltara.acron.scheduler.ExecutionParams;
import com.peltara.acron.scheduler.ExecutionResult;
import com.peltara.acron.scheduler.TaskExecutor;
import com.peltara.acron.scheduler.TaskSchedulerAccessor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.concurrent.TimeUnit;

import app.strings.NativeCore;

public final class SelinuxDetectionTaskExecutor implements TaskExecutor {
    public static final Logger LOG = LoggerFactory.getLogger(SelinuxDetectionTaskExecutor.class);

    public static final long hourMillis = TimeUnit.HOURS.toMillis(1);
    public static final long minuteMillis = TimeUnit.MINUTES.toMillis(1);

    public final SelinuxRootDetection detector;
    public final TaskSchedulerAccessor scheduler;

    public SelinuxDetectionTaskExecutor(final SelinuxRootDetection detector, TaskSchedulerAccessor scheduler) {
        this.detector = detector;
        this.scheduler=scheduler;
    }

    @Override public final ExecutionResult onRunTask(final ExecutionParams executionParams) {
        LOG.info(NativeCore.getString(1043176694));
        // startScan only queues a ScanTask on the detector's own executor, so success is returned
        // before any check runs and says nothing about what the check finds.
        detector.startScan();
        return ExecutionResult.RESULT_SUCCESS;
    }

    @Override
    public final ExecutionResult onTaskConditionChanged(final ExecutionParams executionParams) {
        return null;
    }
}
