/*
 * Defines how the remote manifest root detection task is scheduled and what one run of it does.
 * buildTaskInfo turns a unique tag into a TaskInfo bound to
 * RemoteManifestRootDetectionManagerFactory, and the tag decides the period and whether charging
 * is required. When the scheduler runs the task, onRunTask asks the shared ManifestSender to start
 * twice with two different arguments and reports success.
 */
package com.peltara.rootdetectioncore.internal.manifestdetection.remote;

import com.peltara.acron.scheduler.ExecutionParams;
import com.peltara.acron.scheduler.ExecutionResult;
import com.peltara.acron.scheduler.TaskExecutor;
import com.peltara.acron.scheduler.TaskSchedulerAccessor;
import com.peltara.acron.scheduler.task.TaskInfo;
import com.peltara.manifestsender.ManifestSender;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.concurrent.TimeUnit;

import app.strings.H_2;

public final class RemoteManifestRootDetectionExecutor implements TaskExecutor {

    public static final Logger LOGGER = LoggerFactory.getLogger(RemoteManifestRootDetectionExecutor.class);
    /**
     * 5 hours, which is 18,000,000 ms; used only for the scheduled tag.
     */
    public static final long SCHEDULED_PERIOD_MILLIS = TimeUnit.HOURS.toMillis(5);
    /**
     * 20 minutes, which is 1,200,000 ms; the period for every other tag.
     */
    public static final long DEFAULT_PERIOD_MILLIS = TimeUnit.MINUTES.toMillis(20);

    public final TaskSchedulerAccessor taskSchedulerAccessor;
    public final ManifestSender manifestSender;

    public RemoteManifestRootDetectionExecutor(TaskSchedulerAccessor taskSchedulerAccessor, ManifestSender manifestSender) {
        this.taskSchedulerAccessor = taskSchedulerAccessor;
        this.manifestSender = manifestSender;
    }

    public static TaskInfo buildTaskInfo(String uniqueTag) {

        TaskInfo.Builder builder = new TaskInfo.Builder(uniqueTag, RemoteManifestRootDetectionManagerFactory.class);

        if ("RemoteManifestRootDetection-scheduled".equals(uniqueTag)) {
            // scheduled task should run every 5 hours
            builder.setPeriodic(SCHEDULED_PERIOD_MILLIS);
        } else {
            // run every 20 minutes
            builder.setPeriodic(DEFAULT_PERIOD_MILLIS);
        }

        // This is checked apart from the period, so the with_wall_power tag keeps the 20-minute
        // period and also waits for charging.
        if ("RemoteManifestRootDetection-with_wall_power".equals(uniqueTag)) {
            builder.setRequiresCharging(true);
        }

        return builder.build();
    }

    @Override
    public ExecutionResult onRunTask(ExecutionParams params) {
        LOGGER.info(H_2.d(1122688093));
        String tag = params.getTag();

        // The two starts run in order on the calling thread, and success is returned whatever they
        // do unless one of them throws.
        manifestSender.start(H_2.d(1004821049));
        manifestSender.start(H_2.d(325015716));

        LOGGER.info(H_2.d(832435054), tag);
        return ExecutionResult.RESULT_SUCCESS;
    }

    @Override
    public ExecutionResult onTaskConditionChanged(ExecutionParams params) {
        return null;
    }
}
