package com.peltara.acron.scheduler;

import android.content.Context;

/**
 * Makes the executor of a task; the scheduler loads it by class name, with an empty or a Context
 * constructor.
 */
public interface TaskExecutorFactory {

    TaskExecutor createTaskExecutor(Context context);
}
