package com.peltara.safebrowsingcore;

/**
 * Keeps a set of listeners.
 */
public interface ListenerManager<L> {

    void register(L listener);

    void unregister(L listener);
}
