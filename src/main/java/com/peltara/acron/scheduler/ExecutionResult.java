package com.peltara.acron.scheduler;

/**
 * Outcome of a task run: whether it succeeded, whether it is to be retried, and whether later
 * runs of a periodic task are to be cancelled.
 */
public class ExecutionResult {

    public static final ExecutionResult RESULT_SUCCESS = new ExecutionResult(true, false, false);
    public static final ExecutionResult RESULT_FAILURE = new ExecutionResult(false, true, false);
    public static final ExecutionResult RESULT_FAILURE_REMOVE_AND_NO_RETRY = new ExecutionResult(false, false, true);

    private final boolean successful;
    private final boolean retry;
    private final boolean cancelSubsequent;

    public ExecutionResult(boolean successful, boolean retry, boolean cancelSubsequent) {
        this.successful = successful;
        this.retry = retry;
        this.cancelSubsequent = cancelSubsequent;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public boolean shouldRetry() {
        return retry;
    }

    public boolean shouldCancelSubsequent() {
        return cancelSubsequent;
    }

    @Override
    public String toString() {
        return "ExecutionResult{successful=" + successful + ", retry=" + retry
                + ", cancelSubsequent=" + cancelSubsequent + "}";
    }

    public static class Builder {

        public ExecutionResult createFailureResult() {
            return RESULT_FAILURE;
        }
    }
}
