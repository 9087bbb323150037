package com.peltara.javacommons.concurrency;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A Thread pool executor which has a max of 1 thread, which it will keep around for up to a minute. Runnables
 * will queue up, never be rejected.
 */
public class SingleCachedThreadPoolExecutorFactory {

    public SingleCachedThreadPoolExecutorFactory() {
    }

    public ThreadPoolExecutor create() {
        // With core size 0 and an unbounded queue, one thread runs queued tasks and exits after a
        // minute idle.
        return new ThreadPoolExecutor(0, 1, 1L, TimeUnit.MINUTES, new LinkedBlockingQueue());
    }

}
