/*
 * Holds the CLOSED/OPEN state that subclasses read and switch atomically; every new instance
 * starts CLOSED.
 */
package com.peltara.safebrowsingcore.lookoutpcp.internal.networking.circuitbreaker;

import java.util.concurrent.atomic.AtomicReference;

public abstract class CircuitBreakerBase {
    public enum State { CLOSED, OPEN }

    public final AtomicReference<State> state;

    public CircuitBreakerBase() {
        this.state = new AtomicReference<>(State.CLOSED);
    }
}
