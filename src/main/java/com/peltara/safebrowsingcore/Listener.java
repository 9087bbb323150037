package com.peltara.safebrowsingcore;

/**
 * Told each new value that a Notifier hands on.
 */
public interface Listener<T> {

    void onUpdate(T value);
}
