package logging;

import tasks.EventQueue;

/** The event queue's log lines: which task of which worker did what, and how long a run took. */
public final class ViewFinder {
    private ViewFinder() {
    }

    public static void log(EventQueue.Task task, String worker, String message) {
        EventQueue.logger.fine(worker + " " + task.body + ": " + message);
    }

    /** A duration in nanoseconds, in the largest of µs, ms and s that keeps it at 1 or more. */
    public static String formatDuration(long nanos) {
        long magnitude = Math.abs(nanos);
        if (magnitude < 1_000_000L) {
            return Math.round(nanos / 1_000.0) + " µs";
        }
        if (magnitude < 1_000_000_000L) {
            return Math.round(nanos / 1_000_000.0) + " ms";
        }
        return Math.round(nanos / 1_000_000_000.0) + " s";
    }
}
