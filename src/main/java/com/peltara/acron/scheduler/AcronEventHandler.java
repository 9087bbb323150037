package com.peltara.acron.scheduler;

/**
 * Told of exceptions that task executors throw.
 */
public interface AcronEventHandler {

    void onTaskExecutionException(RuntimeException e);
}
