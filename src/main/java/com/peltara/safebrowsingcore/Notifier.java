package com.peltara.safebrowsingcore;

/**
 * A Broadcaster that hands each value to its registered listeners.
 */
public interface Notifier<T> extends Broadcaster<T> {

    void notifyListeners(T value);

    @Override
    default void broadcast(T value) {
        notifyListeners(value);
    }
}
