package com.peltara.newsroom.telemetry;

import java.util.concurrent.TimeUnit;

/**
 * Reaches zero when all of the published instances have been published.
 */
public final class CompletionLatch {
    /**
     * Starts at one, so a single publish completes the latch. These fields are public, but they
     * are only changed while holding this object's monitor.
     */
    public int remaining;
    public boolean cancelled;

    public CompletionLatch() {
        remaining = 1;
    }

    /**
     * Waits at most once. A notify or a spurious wakeup returns early, so callers check the
     * result. A timeout under one millisecond converts to 0, which returns at once without waiting.
     */
    public synchronized final boolean await(long timeout, TimeUnit unit) throws InterruptedException {
        if (!isDone() && !isCancelled() && TimeUnit.MILLISECONDS.convert(timeout, unit) > 0) {
            wait(TimeUnit.MILLISECONDS.convert(timeout, unit));
        }

        return (isDone() || isCancelled());
    }

    public synchronized final boolean isDone() {
        return remaining == 0;
    }

    public synchronized final boolean isCancelled() {
        return cancelled;
    }
}
