/*
 * Pairs an ExecutionResult with two scheduling flags, cancelled and retry, and derives those flags
 * from whether the task is periodic and from the result's own flags.
 */
package com.peltara.acron.scheduler.internal;

import com.peltara.acron.scheduler.ExecutionResult;
import com.peltara.acron.scheduler.task.TaskInfo;

import app.strings.NativeCore;

public final class ResultState {
    /**
     * Shared constant for a removed task, which is cancelled and never retried.
     */
    public static final ResultState FAILURE_NO_RETRY =
            new ResultState(ExecutionResult.RESULT_FAILURE_REMOVE_AND_NO_RETRY, true, false);
    public final ExecutionResult result;
    public final boolean cancelled;
    public final boolean retry;

    public ResultState(ExecutionResult result, boolean cancelled, boolean retry) {
        this.result = result;
        this.cancelled = cancelled;
        this.retry = retry;
    }

    @Override
    public String toString() {
        return NativeCore.getString(668117119) + cancelled +
                NativeCore.getString(1525381020) + retry +
                '}';
    }

    public static final class ResultStateFactory {
        /**
         * A null task counts as cancelled. For periodic tasks, retry needs both a failed result
         * and shouldRetry, and only shouldCancelSubsequent marks the state cancelled. For one-off
         * tasks, any result that succeeded or cannot retry is cancelled.
         */
        public static ResultState of(TaskInfo taskInfo, ExecutionResult result) {
            if (taskInfo == null) {
                return new ResultState(result, true, false);
            } else if (taskInfo.isPeriodic()) {
                boolean failed = !result.isSuccessful();
                boolean retry = result.shouldRetry() && failed;
                boolean cancelled = result.shouldCancelSubsequent();
                // Cancellation wins, so a cancelled state never carries retry.
                return new ResultState(result, cancelled, cancelled ? false : retry);
            } else {
                boolean successful = result.isSuccessful();
                boolean retry = result.shouldRetry();
                boolean cancelled = !result.shouldRetry() || successful;
                return new ResultState(result, cancelled, cancelled ? false : retry);
            }
        }
    }
}
