package com.peltara.sdkcoresecurity.internal;

import android.content.Context;

import com.peltara.acron.scheduler.AcronComponent;
import com.peltara.acron.scheduler.ExecutionParams;
import com.peltara.acron.scheduler.ExecutionResult;
import com.peltara.acron.scheduler.TaskExecutor;
import com.peltara.acron.scheduler.TaskExecutorFactory;
import com.peltara.acron.scheduler.TaskSchedulerAccessor;
import com.peltara.acron.scheduler.task.TaskInfo;
import com.peltara.commonplatform.Components;
import com.peltara.policymanager.PolicyFileException;
import com.peltara.policymanager.PolicyManagerComponent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.concurrent.TimeUnit;

/**
 * Schedules the daily policy download and runs it: each run asks the policy manager for a newer
 * policy.
 */
public final class PolicyDownloadController implements TaskExecutor {

    /** The tag of the scheduled download; the stop path cancels this tag. */
    public static final String TASK_TAG = app.strings.H_2.d(788972922);
    public static final long PERIOD_MILLIS = TimeUnit.DAYS.toMillis(1);

    public final Logger logger = LoggerFactory.getLogger(PolicyDownloadController.class);
    public final TaskSchedulerAccessor taskSchedulerProvider;

    public PolicyDownloadController() {
        this.taskSchedulerProvider = Components.from(AcronComponent.class).taskSchedulerAccessor();
    }

    public void schedule() {
        TaskInfo taskInfo = new TaskInfo.Builder(TASK_TAG, Factory.class)
                .setPeriodic(PERIOD_MILLIS)
                .build();
        taskSchedulerProvider.get().scheduleIfNotPending(taskInfo);
    }

    @Override
    public ExecutionResult onRunTask(ExecutionParams params) {
        try {
            return Components.from(PolicyManagerComponent.class).policyManager().updatePolicyIfAvailable(TASK_TAG);
        } catch (PolicyFileException e) {
            logger.error("policy download failed: {}", e.getMessage());
            return ExecutionResult.RESULT_FAILURE;
        }
    }

    @Override
    public ExecutionResult onTaskConditionChanged(ExecutionParams params) {
        return null;
    }

    /** Makes the executor of a scheduled download. */
    public static final class Factory implements TaskExecutorFactory {

        @Override
        public TaskExecutor createTaskExecutor(Context context) {
            return new PolicyDownloadController();
        }
    }
}
