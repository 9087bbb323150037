/*
 * Runs the periodic filesystem scans that the task scheduler dispatches by tag. The constructor
 * maps each ScanType to a task only when periodic scanning is enabled or no config is given: a
 * daily task created once per ScanTaskProvider, and the provider's hourly task. FsmTaskInfos is
 * then built over the registered types. onRunTask resolves the tag to a type, runs that type's
 * task, and after a success schedules both types again. FilesystemScanManagerImpl creates and
 * reads the shared INSTANCE under the class lock.
 */
package com.peltara.filesecurity.internal;

import com.peltara.acron.scheduler.ExecutionParams;
import com.peltara.acron.scheduler.ExecutionResult;
import com.peltara.acron.scheduler.TaskExecutor;
import com.peltara.acron.scheduler.TaskSchedulerAccessor;
import com.peltara.acron.scheduler.task.TaskInfo;
import com.peltara.filesecurity.FilesystemConfig;
import com.peltara.filesecurity.internal.task.FsmTaskInfos;
import com.peltara.filesecurity.internal.task.ScanTask;
import com.peltara.filesecurity.internal.task.ScanTaskContract;
import com.peltara.filesecurity.internal.task.ScanTaskProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.EnumMap;
import java.util.HashSet;

import app.strings.NativeCore;

public final class ScanTaskExecutor implements TaskExecutor {
    public static final Logger LOG = LoggerFactory.getLogger(ScanTaskExecutor.class);
    /**
     * Set and read inside synchronized(ScanTaskExecutor.class) by FilesystemScanManagerImpl, both
     * when creating the manager and when stopping it.
     */
    public static ScanTaskExecutor INSTANCE = null;

    public enum ScanType {
        FSM_SCAN_DAILY, FSM_SCAN_HOURLY
    }

    public final FsmTaskInfos taskScheduler;
    public final EnumMap<ScanType,ScanTaskContract> tasksByType =
            new EnumMap<>(ScanType.class);

    /**
     * The listener pushes unwatchable paths into each of these tasks. The set is empty when
     * periodic scanning is disabled.
     */
    public final HashSet<ScanTaskContract> activeExecutors;

    public ScanTaskExecutor(TaskSchedulerAccessor taskSchedulerAccessor, ScanTaskProvider scanTaskProvider, FilesystemConfig filesystemConfig) {
        // periodic scan types are only registered when periodic scanning is enabled (or no config is given)
        if (filesystemConfig == null || filesystemConfig.isPeriodicScanningEnabled()) {
            ScanTask dailyTask;
            synchronized (scanTaskProvider) {
                // Locking the provider keeps a single daily task even when two executors are built
                // over the same provider.
                if (scanTaskProvider.dailyTask == null) {
                    scanTaskProvider.dailyTask = new ScanTask(scanTaskProvider.fileScanner);
                }
                dailyTask = scanTaskProvider.dailyTask;
            }
            tasksByType.put(ScanType.FSM_SCAN_DAILY, dailyTask);
            tasksByType.put(ScanType.FSM_SCAN_HOURLY, scanTaskProvider.getHourlyTask());
        }

        // distinct task objects only
        activeExecutors = new HashSet<>(tasksByType.values());

        // With periodic scanning disabled, the key set is empty, so no type is ever scheduled or
        // cancelled.
        taskScheduler = new FsmTaskInfos(taskSchedulerAccessor, tasksByType.keySet());
    }

    @Override
    public ExecutionResult onRunTask(ExecutionParams executionParams) {
        LOG.info(NativeCore.decode(87928414));

        // Enum.valueOf throws IllegalArgumentException for a tag that names no ScanType and
        // NullPointerException for a null tag. Neither is caught here.
        ScanType type = ScanType.valueOf(executionParams.getTag());
        ScanTaskContract task = tasksByType.get(type);
        // When periodic scanning is disabled, tasksByType is empty, so every tag ends up here and
        // the task is removed with no retry.
        if (task == null) {
            LOG.warn(NativeCore.decode(985366045) + type);
            return ExecutionResult.RESULT_FAILURE_REMOVE_AND_NO_RETRY;
        }

        int result = task.run(executionParams);

        // 0 stands for a missing result
        if (result == 0) {
            throw new NullPointerException();
        }
        // any result other than 1 (success) is reported as a failure
        if (result != 1) {
            return ExecutionResult.RESULT_FAILURE;
        }

        TaskInfo taskInfo = FsmTaskInfos.taskInfoFor(type);
        // a finished run of one type also schedules the other type
        switch (type) {
            case FSM_SCAN_DAILY:
                taskScheduler.taskSchedulerAccessor.get().schedule(FsmTaskInfos.taskInfoFor(ScanType.FSM_SCAN_HOURLY));
                break;
            case FSM_SCAN_HOURLY:
                taskScheduler.taskSchedulerAccessor.get().schedule(FsmTaskInfos.taskInfoFor(ScanType.FSM_SCAN_DAILY));
                break;
        }

        taskScheduler.taskSchedulerAccessor.get().schedule(taskInfo);

        return ExecutionResult.RESULT_SUCCESS;
    }

    @Override
    public ExecutionResult onTaskConditionChanged(ExecutionParams executionParams) {
        return null;
    }
}
