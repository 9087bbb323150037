package com.peltara.safebrowsingcore.lookoutpcp.internal.networking.backoff;

/**
 * An exponential backoff implementation that makes an assumption that the multiplier value will
 * be two.
 */
public final class ExponentialBackoff {
    public final long initialDelay;
    public final long maxDelay;
    public final int multiplier = 2;

    public volatile long currentDelay;

    /**
     * The base delay is also the first delay; the multiplier is fixed at 2.
     */
    public ExponentialBackoff(long baseDelay, long maxDelay) {
        this.initialDelay = baseDelay;
        this.maxDelay = maxDelay;
        this.currentDelay = baseDelay;
    }
}
