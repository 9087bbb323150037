/*
 * Packs the profiles from a publish event into one payload and submits a publish task for it to
 * the completion handle's submitter. The task is bound to the handle's registration and completion
 * latch. Nothing is submitted once the latch reports done, and the handle is completed directly
 * when submission returns null.
 */
package com.peltara.newsroom.telemetry.reporter.common;

import com.peltara.newsroom.telemetry.CompletionHandle;
import com.peltara.newsroom.telemetry.CompletionLatch;
import com.peltara.newsroom.telemetry.PublishTask;
import com.peltara.newsroom.telemetry.TelemetryManager;

import java.net.URI;
import java.util.Map;

/**
 * Generic Callback when a publication has been completed
 */
public final class ReporterPublishCallback implements DeliveryListenerBase.PublishCallback<Object> {
    public final CommonTelemetryReporter reporter;
    public final CompletionHandle telemetryHandle;

    public ReporterPublishCallback(CommonTelemetryReporter reporter,
                                   CompletionHandle telemetryHandle) {
        this.reporter = reporter;
        this.telemetryHandle = telemetryHandle;
    }

    @Override
    public final void onPublish(Map<URI, Object> completed) {
        // Only the map values are packed; the URI keys are dropped.
        Object pack = reporter.packer.pack(completed.values());
        CompletionHandle handle = telemetryHandle;
        CompletionLatch latch = handle.completion;
        boolean done;
        // The done flag is read while holding the latch's own monitor, then acted on after the
        // lock is released.
        synchronized (latch) {
            done = latch.isDone();
        }
        // Submit the publication unless the handle is done; a null submission result completes the handle.
        if (!done && handle.submitter.submit(new TelemetryManager.CancellableTask(
                new PublishTask(handle.entry.registration, pack, handle.completion), handle.completion)) == null) {
            handle.complete();
        }
    }
}
