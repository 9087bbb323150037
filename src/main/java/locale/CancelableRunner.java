/*
 * The lock on this instance guards canceled, running and pending, and notifyAll wakes any thread
 * waiting on that monitor.
 */
package locale;

import support.InterruptionReportable;

/**
 * Runs the pending cancel callback at most once and notifies waiting threads when it has finished.
 */
@Deprecated
public final class CancelableRunner {
    public boolean canceled;
    public InterruptionReportable pending;
    public boolean running;

    public final void cancel() {
        InterruptionReportable toCall;
        synchronized (this) {
            // Any later call returns at once, even while the first call is still running the
            // callback; it does not wait.
            if (canceled) {
                return;
            }
            canceled = true;
            running = true;
            toCall = this.pending;
        }
        // The callback runs outside the lock. The finally block clears running and notifies even
        // if the callback throws.
        try {
            if (toCall != null) {
                Runnable cancelAction = (Runnable) toCall.cancelAction;
                androidx.transition.Transition transition = (androidx.transition.Transition) toCall.transition;
                Runnable completion = (Runnable) toCall.completion;
                // Without a cancelAction, the transition is cancelled and then completion runs;
                // with one, only cancelAction runs.
                if (cancelAction == null) {
                    transition.cancel();
                    completion.run();
                } else {
                    cancelAction.run();
                }
            }
        } finally {
            synchronized (this) {
                running = false;
                notifyAll();
            }
        }
    }
}
