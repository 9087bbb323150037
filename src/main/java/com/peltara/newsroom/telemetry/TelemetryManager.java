/*
 * Owns a single-thread executor and a single-thread scheduler, both behind a
 * RejectionLoggingSubmitter, plus the map from telemetry kind to ReportEntry that TelemetryFactory
 * fills. submit looks up the entry, creates a fresh CompletionLatch and CompletionHandle, and
 * queues a ReportTask wrapped in a CancellableTask; the reporter receives the handle and drives
 * completion from there. Callers wait on the returned latch. close empties the map and closes the
 * submitter, after which submit throws for every kind.
 */
package com.peltara.newsroom.telemetry;

import com.peltara.androidcommons.util.FileUtils;
import com.peltara.androidcommons.util.NamedThreadFactory;
import com.peltara.newsroom.telemetry.publisher.TelemetryPublisher;
import com.peltara.newsroom.telemetry.reporter.TelemetryReporter;
import com.peltara.newsroom.util.RejectionLoggingSubmitter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.Closeable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import app.strings.NativeCore;

public final class TelemetryManager implements Closeable {
    public static final Logger logger = LoggerFactory.getLogger(TelemetryManager.class);
    public static final String threadName = TelemetryManager.class.getName();
    /**
     * The scheduler thread name is threadName with a NativeCore.d string put in front, which keeps
     * its threads distinct from the executor's.
     */
    public static final String schedulerThreadName = NativeCore.d(1398310713).concat(threadName);

    /**
     * Ties a reporter and a publisher to one telemetry kind and forces both to share the payload
     * type P.
     */
    public static final class Registration<P> {
        public final Telemetry telemetry;
        public final TelemetryReporter<P> reporter;
        public final TelemetryPublisher<P> publisher;

        public Registration(
            Telemetry telemetry,
            TelemetryReporter<P> reporter,
            TelemetryPublisher<P> publisher) {

            this.telemetry = telemetry;
            this.reporter = reporter;
            this.publisher = publisher;
        }
    }

    /**
     * Essentially a cancellable Runnable.
     */
    public static final class CancellableTask implements Runnable {
        public final Runnable delegate;
        public final CompletionLatch completion;

        public CancellableTask(Runnable delegate, CompletionLatch completion) {
            this.delegate = delegate;
            this.completion = completion;
        }

        @Override
        public final void run() {
            final boolean cancelled;

            // The flag is read under the latch's monitor because CompletionHandle.cancel writes it
            // under that same lock. It is checked only once, so a cancel that arrives after the
            // delegate starts does not stop it.
            synchronized (completion) {
                //Safely exit if cancelled takes place prior to running the task
                cancelled = completion.cancelled;
            }

            if (cancelled) {
                return;
            }

            delegate.run();
        }
    }

    /**
     * Read by submit and cleared by close. An entry missing here makes submit fail.
     */
    public final ConcurrentHashMap<Telemetry, ReportTask.ReportEntry<?>> registrations;
    public final RejectionLoggingSubmitter submitter;

    public TelemetryManager() {
        // Having one worker thread means submitted report tasks run one at a time, in submission
        // order.
        final ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(threadName));
        final ScheduledExecutorService scheduledExecutor =
            Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory(schedulerThreadName));

        registrations = new ConcurrentHashMap<>();
        submitter = new RejectionLoggingSubmitter(logger, executor, scheduledExecutor);
    }

    public final <P> CompletionLatch submit(Telemetry telemetry) {
        @SuppressWarnings("unchecked")
        final ReportTask.ReportEntry<P> entry = (ReportTask.ReportEntry<P>) registrations.get(telemetry);

        // Reached for a kind that was never registered, and for every kind once close has cleared
        // the map.
        if (entry == null) {
            final String message = new StringBuilder(NativeCore.d(1528030930))
                    .append(telemetry.event())
                    .append(NativeCore.d(229548571)).toString();

            throw new IllegalArgumentException(message);
        }

        // Each request gets its own latch, which starts with remaining at 1.
        final CompletionLatch completion = new CompletionLatch();

        final CompletionHandle handle = new CompletionHandle(entry, completion, submitter);
        final TelemetryReporter<P> reporter = entry.registration.reporter;
        final ReportTask<P> reportTask = new ReportTask<>(reporter, handle);

        //Submission of reportTask
        final Object submitted = submitter.submit(new CancellableTask(reportTask, completion));

        // A null result from the submitter is treated as a failed submission, so the caller gets
        // an IllegalStateException instead of a latch.
        if (submitted == null) {
            final String message = new StringBuilder(NativeCore.d(1613112528)).append(telemetry.event()).toString();
            throw new IllegalStateException(message);
        }

        return completion;
    }

    @Override
    public final void close() {
        registrations.clear();
        // Any exception from closing the submitter is swallowed, so close itself does not throw
        // for it.
        FileUtils.closeQuietly(submitter);
    }
}
