package com.peltara.safebrowsingcore.lookoutpcp.internal.networking.circuitbreaker;

import com.peltara.androidcommons.AndroidCommonsComponent;
import com.peltara.androidcommons.wrappers.SystemWrapper;
import com.peltara.commonplatform.Components;
import com.peltara.safebrowsingcore.lookoutpcp.internal.networking.backoff.ExponentialBackoff;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.concurrent.TimeUnit;

import app.strings.NativeCore;

/**
 * Circuit breaker implementation for the PCP api.
 */
public final class CircuitBreaker extends CircuitBreakerBase {
    /**
     * The backoff runs 15 s, 30 s, 60 s and so on, doubling on each trip until it is capped at 10
     * min.
     */
    public final static long INITIAL_BACKOFF_MILLIS = TimeUnit.SECONDS.toMillis(15);
    public final static long MAX_BACKOFF_MILLIS = TimeUnit.MINUTES.toMillis(10);

    public final ExponentialBackoff backoff;
    public final SystemWrapper systemWrapper;
    public final Logger logger =  LoggerFactory.getLogger(CircuitBreaker.class);
    public String lastReason = NativeCore.decode(324382705);

    // Time in the form of [Unix] millis units
    public long openedAtMillis;
    public long retryAtMillis;

    public CircuitBreaker() {
        this.systemWrapper = Components.from(AndroidCommonsComponent.class).systemWrapper();
        this.backoff = new ExponentialBackoff(INITIAL_BACKOFF_MILLIS,
                                              MAX_BACKOFF_MILLIS);
        // Both timestamps are zero while CLOSED, and reset() sets them back to zero.
        this.openedAtMillis = 0L;
        this.retryAtMillis = 0L;
    }


    /**
     * Returns true if a request should be made, false otherwise.
     *
     * Requests will return true if the circuit breaker is in a closed state or if the backoff
     * delay should have passed. The latter is true even if the requester fails to reset the
     * exponential backoff on success.
     */
    public boolean allowRequest() {
        boolean allowRequest = false;

        // If delay has passed (or the clock went back), allow next request regardless of reset()
        if (State.OPEN.equals(state.get())) {
            long now = systemWrapper.currentTimeMillis();
            // retryAtMillis is inclusive: a request is allowed at exactly the retry time.
            allowRequest = now >= retryAtMillis || now < openedAtMillis;
        }

        // If in closed state always allow request
        if (!allowRequest && !State.OPEN.equals(state.get())) {
            allowRequest = true;
        }

        return allowRequest;
    }

    /**
     * Should be called after a successful response is received to reset all state.
     */
    public void reset() {
        // Only an OPEN breaker is changed; when CLOSED, lastReason and the backoff stay as they
        // are.
        if(State.OPEN.equals(state.get())) {
            backoff.currentDelay = backoff.initialDelay;
            openedAtMillis = 0L;
            retryAtMillis = 0L;
            state.set(State.CLOSED);
            lastReason = NativeCore.decode(1377165817);
        }
    }

    /**
     * @return the last reported reason as to why the circuit tripped.
     */
    public String getLastReason() {
        return this.lastReason;
    }

    /**
     * @return the time in unix epoch millis of the next attempt if the circuit breaker
     * has tripped, the current time otherwise
     */
    public long getNextAttemptTime() {
        // When CLOSED, the current time is returned, meaning a request may go now.
        if (State.OPEN.equals(state.get())) {
            return retryAtMillis;
        }

        logger.getClass();
        return systemWrapper.currentTimeMillis();
    }

    /*
    * Should be called after a request fails for any reason and will result in the CircuitBreaker
    * tripping.
    *
    * It is important to use allowRequest() prior to attempting any requests.
    *
    * @param reason the long form reason that the circuit breaker tripped.
    */
    public void trip(String reason) {
        // This trip waits the delay from before doubling: the first trip waits 15 s, the fourth
        // 120 s, and the seventh and later 600 s.
        long tDelay = backoff.currentDelay;
        // Grow the delay for the next trip, capped at the maximum; -1 is left as is
        if (backoff.currentDelay != -1L) {
            long nextDelay = backoff.currentDelay * backoff.multiplier;
            backoff.currentDelay = nextDelay > backoff.maxDelay ? backoff.maxDelay : nextDelay;
        }
        // openedAtMillis is kept so that allowRequest() can detect the clock moving backwards.
        openedAtMillis = systemWrapper.currentTimeMillis();
        retryAtMillis = systemWrapper.currentTimeMillis() + tDelay;
        state.set(State.OPEN);
        this.lastReason = reason;
    }
}
