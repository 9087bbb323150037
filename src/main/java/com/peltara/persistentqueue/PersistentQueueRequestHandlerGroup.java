package com.peltara.persistentqueue;

/**
 * Handles the requests that the persistent queue drops.
 */
public interface PersistentQueueRequestHandlerGroup {

    boolean shouldDropBlockingRequest();
}
