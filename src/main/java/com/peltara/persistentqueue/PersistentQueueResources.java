package com.peltara.persistentqueue;

/**
 * A class to wrap resource identifiers for the PersistentQueue library
 */
public final class PersistentQueueResources {
    /**
     * Private constructor, since this class holds no state and is never instantiated.
     */
    private PersistentQueueResources() {}
}
