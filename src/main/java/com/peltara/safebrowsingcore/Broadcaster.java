package com.peltara.safebrowsingcore;

/**
 * Hands a value to whoever listens.
 */
public interface Broadcaster<T> {

    void broadcast(T value);
}
