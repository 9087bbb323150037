package com.peltara.newsroom.telemetry;

import com.peltara.newsroom.telemetry.reporter.TelemetryReporter;

/**
 * Task that starts the reporter for a telemetry request.
 *
 * @param <P> The payload type of the reporter and publisher.
 */
public final class ReportTask<P> implements Runnable {
    /**
     * Wraps a registration so the manager's map can hold entries of different payload types.
     */
    public static final class ReportEntry<P> {
        public final TelemetryManager.Registration<P> registration;

        public ReportEntry(TelemetryManager.Registration<P> registration) {
            this.registration = registration;
        }
    }

    public final TelemetryReporter<P> reporter;
    public final CompletionHandle handle;

    public ReportTask(TelemetryReporter<P> reporter, CompletionHandle handle) {
        this.reporter = reporter;
        this.handle = handle;
    }

    @Override
    public final void run() {
        // The reporter receives the handle, which it can use to cancel the request. This task
        // never touches the latch itself.
        reporter.start(handle);
    }
}
