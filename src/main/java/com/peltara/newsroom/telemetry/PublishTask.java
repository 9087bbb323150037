/*
 * Publishes one payload through a registration's publisher and then counts that publish off the
 * shared CompletionLatch. It wakes all waiters when the count reaches zero.
 */
package com.peltara.newsroom.telemetry;

import com.peltara.newsroom.telemetry.publisher.TelemetryPublisher;

public final class PublishTask<P> implements Runnable {
    public final TelemetryPublisher<P> publisher;
    public final Telemetry telemetry;
    public final P payload;
    public final CompletionLatch completion;

    public PublishTask(
        TelemetryManager.Registration<P> registration,
        P payload,
        CompletionLatch completion) {

        this.publisher = registration.publisher;
        this.telemetry = registration.telemetry;
        this.payload = payload;
        this.completion = completion;
    }

    @Override
    public final void run() {
        publisher.publish(telemetry, payload);

        // The decrement runs under the latch's monitor, the same lock CompletionHandle uses. It is
        // skipped once the latch is done, so remaining never drops below zero, for example after
        // complete() has already set it to 0.
        synchronized (completion) {
            if (!completion.isDone()) {
                //Makes sure any concurrent accesses count correctly
                completion.remaining--;
                if (completion.isDone()) {
                    completion.notifyAll();
                }
            }
        }
    }
}
