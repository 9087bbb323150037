package com.peltara.newsroom.util;

import java.io.Closeable;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/** Submits tasks to executors that may be shut down; a rejected task gives null, never an exception. */
public interface RejectionSafeSubmitter extends Closeable {
    @Override
    void close();

    Future<?> submit(Runnable task);

    Future<?> submitDelayed(long delayInMinutes, Runnable task);

    <T> Future<T> submit(Callable<T> task);

    <T> Future<T> submit(Runnable task, T successResult);
}
