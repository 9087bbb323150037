package com.peltara.acquisition.gate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Concurrency gate.
 */
public final class Gate {

    public final Logger logger;

    public final String name;

    /**
     * Null means never set. Both open and close treat null as a change, so the first call always
     * notifies listeners.
     */
    public volatile Boolean state = null;

    public final CopyOnWriteArrayList<GateListener> listeners =
            new CopyOnWriteArrayList<>();

    public final Object lock = new Object();

    public Gate() {
        this(null);
    }

    public Gate(String name) {
        this.logger = LoggerFactory.getLogger(Gate.class);
        this.name = name;
    }

    public void open() {
        synchronized (lock) {
            if (state == null || !state) {
                state = true;
                // Listeners run synchronously on the caller's thread while this gate's lock is
                // held.
                notifyListeners();
                // Only opening wakes waiters; await loops until the state is true, so close needs
                // no notify.
                lock.notifyAll();
            }
        }
    }

    public void close() {
        synchronized (lock) {
            if (state == null || state) {
                state = false;
                notifyListeners();
            }
        }
    }

    /**
     * Blocks until open, including while the state is still null.
     */
    public void awaitOpen() throws InterruptedException {
        synchronized (lock) {
            while (state == null || !state) {
                lock.wait();
            }
        }
    }

    public void notifyListeners() {
        for (GateListener listener : listeners) {
            listener.onStateChanged(state);
        }
    }

    // Nested Types

    /**
     * {@code Gate} state change listener.
     *
     * <p>Compound listeners are responsible for relaying state change
     * notifications over their individual gates as necessary.
     */
    public interface GateListener {

        public void onStateChanged(boolean open);
    }
}
