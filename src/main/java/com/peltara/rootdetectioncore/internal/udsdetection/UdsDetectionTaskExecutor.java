/*
 * Schedulable task that starts the Unix domain socket root check whenever the scheduler runs it,
 * handing the work to UdsDetector. The detector queues the scan on its own background thread, so a
 * run returns before any socket is read.
 */
package com.peltara.rootdetectioncore.internal.udsdetection;

import com.peltara.acron.scheduler.ExecutionParams;
import com.peltara.acron.scheduler.ExecutionResult;
import com.peltara.acron.scheduler.TaskExecutor;
import com.peltara.acron.scheduler.TaskSchedulerAccessor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.concurrent.TimeUnit;

import app.strings.NativeCore;

/**
 * Task executor that runs the Unix domain socket detection.
 */
public final class UdsDetectionTaskExecutor implements TaskExecutor {
    public static final Logger LOG = LoggerFactory.getLogger(UdsDetectionTaskExecutor.class);
    public static final long ONE_HOUR_MILLIS = TimeUnit.HOURS.toMillis(1);
    public static final long ONE_MINUTE_MILLIS = TimeUnit.MINUTES.toMillis(1);

    public final UdsDetector detector;
    public final TaskSchedulerAccessor taskSchedulerAccessor;

    public UdsDetectionTaskExecutor(final UdsDetector detector, final TaskSchedulerAccessor taskSchedulerAccessor) {
        this.detector = detector;
        this.taskSchedulerAccessor = taskSchedulerAccessor;
    }

    /**
     * Logs, then queues a detection on the detector's executor and returns at once, so
     * RESULT_SUCCESS only means the scan was queued, not that it finished or found anything.
     */
    @Override
    public final ExecutionResult onRunTask(final ExecutionParams params) {
        LOG.info(NativeCore.decode(1151386541));
        detector.runDetection();

        return ExecutionResult.RESULT_SUCCESS;
    }

    @Override
    public final ExecutionResult onTaskConditionChanged(final ExecutionParams executionParams) {
        return null;
    }
}
