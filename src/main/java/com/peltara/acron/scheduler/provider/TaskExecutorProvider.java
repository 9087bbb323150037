package com.peltara.acron.scheduler.provider;

import com.peltara.acron.scheduler.TaskExecutor;

/**
 * Gives the executor registered for a class.
 */
public interface TaskExecutorProvider {
    TaskExecutor get(Class<? extends TaskExecutor> key);
}
