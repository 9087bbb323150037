package com.peltara.androidcommons.system;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.strings.NativeCore;

/**
 * A thread pool executor that is pausable. Before running a task, a worker thread will await until
 * the executor is {@link #resume resumed} before proceeding.
 */
public class PausableScheduledThreadPoolExecutor extends ThreadPoolExecutor implements AutoCloseable {
    public static final Logger LOG = LoggerFactory.getLogger(PausableScheduledThreadPoolExecutor.class);

    /**
     * Read and written only while holding lock.
     */
    public boolean paused;
    public final ReentrantLock lock = new ReentrantLock();
    public final Condition unpaused = lock.newCondition();

    public PausableScheduledThreadPoolExecutor(
        int corePoolSize,
        int maximumPoolSize,
        long keepAliveTime,
        TimeUnit units,
        BlockingQueue<Runnable> poolQueue,
        ThreadFactory threadFactory,
        boolean initialPaused) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, units, poolQueue, threadFactory);
        this.paused = initialPaused;
    }

    @Override
    public void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
    }

    @Override
    public void beforeExecute(Thread t, Runnable r) {
        // This runs on the worker thread before each task, so a task already taken from the queue
        // waits here while the executor is paused. The loop re-checks paused after every wakeup.
        lock.lock();
        try {
            while (paused) {
                unpaused.await();
            }
        } catch (InterruptedException e) {
            // An interrupt ends the wait and the task then runs, even if the executor is still
            // paused. The flag is restored on t, which is the current worker thread.
            t.interrupt();
        } finally {
            lock.unlock();
        }
        super.beforeExecute(t, r);
    }

    @Override
    public final void close() {
            if ((java.util.concurrent.ExecutorService) this != ForkJoinPool.commonPool()) {
                if (!isTerminated()) {
                    shutdown();
                    boolean terminated = false;
                    boolean interrupted = false;
                    while (!terminated) {
                        try {
                            // Waits in one-day slices until terminated. The first interrupt
                            // cancels running tasks through shutdownNow and later ones are
                            // ignored. The interrupt status is restored only after termination
                            // completes.
                            terminated = awaitTermination(1L, TimeUnit.DAYS);
                        } catch (InterruptedException e) {
                            if (!interrupted) {
                                shutdownNow();
                                interrupted = true;
                            }
                        }
                    }
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
    }



    /**
     * Pauses this executor starting right now and continuing until {@link #resume()} is called. The
     * wrapped tasks will not be consumed while the executor is paused though they may still be
     * {@link #submit enqueued} and scheduled as normal.
     */
    public void pause() {
        LOG.info(NativeCore.decode(1794662326));
        lock.lock();
        try {
            paused = true;
        } finally {
            lock.unlock();
        }
    }

    /** Resumes a previously paused executor and starts consuming the task queue. */
    public void resume() {
        LOG.info("PausableScheduledThreadPoolExecutor resuming");
        lock.lock();
        try {
            paused = false;
            // Wakes every worker blocked in beforeExecute, not just one.
            unpaused.signalAll();
        } finally {
            lock.unlock();
        }
    }
}
