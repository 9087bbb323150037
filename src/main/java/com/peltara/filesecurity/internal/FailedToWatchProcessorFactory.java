package com.peltara.filesecurity.internal;

import android.content.Context;

import com.peltara.acron.scheduler.TaskExecutor;
import com.peltara.acron.scheduler.TaskExecutorFactory;
import com.peltara.filesecurity.FilesystemScanManagerFactory;

/**
 * Executor factory of the FSM scan tasks (FsmTaskInfos): the scheduler loads it by class name and
 * gets the shared ScanTaskExecutor, building the scan manager first when no executor exists yet.
 */
public final class FailedToWatchProcessorFactory implements TaskExecutorFactory {

    @Override
    public TaskExecutor createTaskExecutor(Context context) {
        synchronized (ScanTaskExecutor.class) {
            if (ScanTaskExecutor.INSTANCE != null) {
                return ScanTaskExecutor.INSTANCE;
            }
        }
        new FilesystemScanManagerFactory(context).create();
        synchronized (ScanTaskExecutor.class) {
            return ScanTaskExecutor.INSTANCE;
        }
    }
}
