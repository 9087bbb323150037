package com.peltara.acron.scheduler;

public interface TaskExecutor {
    /**
     * Runs one task with the given params and returns its result.
     */
    ExecutionResult onRunTask(ExecutionParams params);

    /**
     * Called when a condition of the task changes; null when the executor does not react.
     */
    ExecutionResult onTaskConditionChanged(ExecutionParams params);
}
