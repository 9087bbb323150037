package com.peltara.filesecurity.internal;

import android.content.Context;

import com.peltara.acron.scheduler.AcronComponent;
import com.peltara.acron.scheduler.TaskSchedulerAccessor;
import com.peltara.commonplatform.Components;
import com.peltara.filesecurity.FileSecurityComponent;
import com.peltara.filesecurity.FilesystemConfig;
import com.peltara.filesecurity.FilesystemScanManager;
import com.peltara.filesecurity.internal.task.FsmTaskInfos;
import com.peltara.filesecurity.internal.task.ScanTaskProvider;
import com.peltara.fsm.FilesystemMonitor;
import com.peltara.fsm.core.FilePathMonitorRule;

import java.util.List;
import java.util.Set;

/**
 * Simple implementation of manager for filesystem monitoring and scanning.
 *
 * The lifecycle of this manager is tied to the {@link FilesystemMonitor} and
 * corresponding {@link FileScanner}.
 */
public final class FilesystemScanManagerImpl implements FilesystemScanManager {
    public final FilesystemMonitor monitor;

    public FilesystemScanManagerImpl(Context context) {
        // Each manager builds its own registry, scanner, listener and monitor.
        final FilesystemConfig filesystemConfig = Components.from(FileSecurityComponent.class).filesystemConfig();

        // handle file-by-file activity through this registry's interface
        PathIdRegistry pathRegistry = new PathIdRegistry();

        // scan files
        FileScanner fileScanner = new FileScanner(context, pathRegistry);

        // schedule tasks
        TaskSchedulerAccessor taskSchedulerAccessor = com.peltara.commonplatform.Components.from(AcronComponent.class).taskSchedulerAccessor();
        // the task executor is created once and shared
        ScanTaskExecutor taskExecutor;
        // Only the first manager creates the executor. Later managers reuse it, so its tasks keep
        // the first manager's FileScanner and config, not this one's.
        synchronized (ScanTaskExecutor.class) {
            if (ScanTaskExecutor.INSTANCE == null) {
                ScanTaskExecutor.INSTANCE = new ScanTaskExecutor(taskSchedulerAccessor, new ScanTaskProvider(fileScanner), filesystemConfig);
            }
            taskExecutor = ScanTaskExecutor.INSTANCE;
        }

        // process filesystem events
        FilesystemChangeListener filesystemChangeListener = new FilesystemChangeListener(fileScanner, pathRegistry, taskExecutor);

        // monitor underlying filesystem which will dispatch notifications to our receiver above
        monitor = new FilesystemMonitor(context, filesystemChangeListener);
    }

    @Override
    public void start() {
        monitor.start();
    }

    @Override
    public void start(List<FilePathMonitorRule> initialPaths) {
        monitor.start(initialPaths);
    }

    @Override
    public void stop() {
        stop(false);
    }

    @Override
    public void stop(boolean forced) {
        monitor.stop(forced);
        ScanTaskExecutor taskExecutor;
        // Read under the same class lock used for creation. The executor is kept, so a later
        // manager reuses it.
        synchronized (ScanTaskExecutor.class) {
            taskExecutor = ScanTaskExecutor.INSTANCE;
        }
        if (taskExecutor != null) {
            // cancel all pending scan tasks
            FsmTaskInfos taskScheduler = taskExecutor.taskScheduler;
            for (ScanTaskExecutor.ScanType type : (Set<ScanTaskExecutor.ScanType>) taskScheduler.taskTypes) {
                // Pending tasks are cancelled by type name, the same tag format onRunTask parses
                // with valueOf.
                taskScheduler.taskSchedulerAccessor.get().safelyCancelPending(type.name());
            }
        }
    }

    @Override
    public void addNewPaths(List<FilePathMonitorRule> newPaths) {
        monitor.add(newPaths);
    }
}
