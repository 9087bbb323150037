package com.peltara.newsroom.telemetry;

import com.peltara.newsroom.util.RejectionLoggingSubmitter;

/**
 * Provides the implementation of completion notification plus cancellation
 */
public final class CompletionHandle {
    public final ReportTask.ReportEntry<?> entry;
    public final CompletionLatch completion;
    public final RejectionLoggingSubmitter submitter;

    public CompletionHandle(ReportTask.ReportEntry<?> entry,
                     CompletionLatch completion,
                     RejectionLoggingSubmitter submitter) {

        this.entry = entry;
        this.completion = completion;
        this.submitter = submitter;
    }

    /**
     * Marks the request done and wakes every waiter, as when its last publish has run.
     */
    public final void complete() {
        synchronized (completion) {
            completion.remaining = 0;
            completion.notifyAll();
        }
    }

    /**
     * Safely cancels this request.
     */
    public final void cancel() {
        // The flag is set and waiters are notified under the latch's monitor, so a waiting await
        // returns true. A task that is already running is not stopped. Only CancellableTask checks
        // the flag, before it starts.
        synchronized (completion) {
            if (!completion.isCancelled()) {
                completion.cancelled = true;
                completion.notifyAll();
            }
        }
    }
}
