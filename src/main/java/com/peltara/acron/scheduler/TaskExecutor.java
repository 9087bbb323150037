package com.peltara.acron.scheduler;

import kotlinx.coroutines.scheduling.TaskContext;

import app.probe.model.ProbeMode;

public interface TaskExecutor {
    /**
     * Runs one task with the given context and returns a ProbeMode.
     */
    ProbeMode execute(TaskContext context);
}
