/*
 * Submits tasks to an immediate executor or a scheduled executor, wrapping each task in a logger
 * that catches its failures so they are logged rather than only held in the Future. Each submit
 * method first checks whether its executor is shut down and, if so, logs and returns null. A
 * RejectedExecutionException from the executor is also logged and turned into null, so callers
 * must null-check the returned Future. close shuts down both executors, after which every submit
 * path returns null.
 */
package com.peltara.newsroom.util;

import org.slf4j.Logger;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.strings.NativeCore;

public class RejectionLoggingSubmitter implements RejectionSafeSubmitter {
    /**
     * SLF4J format string whose {} placeholder is filled with the task's toString.
     */
    public static final String CLOSED_NOT_ACCEPTING_NEW_TASKS = "ExecutorService already closed, not accepting new tasks {}";
    public final ExecutorService executor;
    public final ScheduledExecutorService scheduledExecutor;
    public final Logger log;

    public RejectionLoggingSubmitter(Logger logger, ExecutorService executor,
                              ScheduledExecutorService scheduledExecutor) {
        this.log = logger;
        this.executor = executor;
        this.scheduledExecutor = scheduledExecutor;
    }

    @Override
    public void close() {
        // shutdown lets queued and running tasks finish without interrupting them, and nothing
        // here waits for termination.
        executor.shutdown();
        scheduledExecutor.shutdown();
    }

    @Override
    public Future<?> submit(Runnable task) {
        // This check is only a fast path, because the executor can still shut down before submit;
        // the catch below handles that race.
        if (this.executor.isShutdown()) {
            this.log.info(CLOSED_NOT_ACCEPTING_NEW_TASKS, task);
            return null;
        }
        try {
            LoggingRunnable wrapped = new LoggingRunnable(task);
            // The Future completes normally even if the task throws a RuntimeException, because
            // the wrapper catches and logs it.
            return executor.submit(wrapped);
        } catch (RejectedExecutionException rej) {
            String taskToString = task.toString();
            log.error("error submitting task " + taskToString + ": " + rej, rej);
        }
        return null;
    }

    /**
     * The delay is in minutes, so 5 runs the task five minutes after this call; only the scheduled
     * executor's shutdown state is checked here.
     */
    @Override
    public Future<?> submitDelayed(long delayInMinutes, Runnable task) {
        if (this.scheduledExecutor.isShutdown()) {
            this.log.info(NativeCore.decode(351913761), task);
            return null;
        }
        try {
            LoggingRunnable wrapped = new LoggingRunnable(task);
            return scheduledExecutor.schedule(wrapped,
                    delayInMinutes,
                    TimeUnit.MINUTES);
        } catch (RejectedExecutionException rej) {
            String taskToString = task.toString();
            log.error(NativeCore.decode(2046592382) + taskToString + NativeCore.decode(970380927) + rej, rej);
        }
        return null;
    }


    @Override
    public <T> Future<T> submit(Callable<T> task) {
        if (this.executor.isShutdown()) {
            this.log.info(NativeCore.decode(574216688), task);
            return null;
        }
        try {
            // If the callable throws, the Future yields null instead of failing, so a null result
            // cannot be told apart from a failure.
            return executor.submit(new LoggingCallable<T>(task));
        } catch (RejectedExecutionException rej) {
            String taskToString = task.toString();
            log.error(NativeCore.decode(877822221) + taskToString + NativeCore.decode(1269001691) + rej, rej);
        }
        return null;
    }

    @Override
    public <T> Future<T> submit(Runnable task, T successResult) {
        if (this.executor.isShutdown()) {
            this.log.info(NativeCore.decode(1190168891), task);
            return null;
        }
        try {
            LoggingRunnable wrapped = new LoggingRunnable(task);
            // Because LoggingRunnable swallows runtime exceptions, this Future yields
            // successResult even when the task failed.
            return this.executor.submit(wrapped, successResult);
        } catch (RejectedExecutionException rej) {
            String taskToString = task.toString();
            log.error(NativeCore.decode(608360738) + taskToString + NativeCore.decode(729351453) + rej, rej);
        }
        return null;
    }

    /** Runs the delegate and logs any runtime exception it throws. */
    public final class LoggingRunnable implements Runnable {
        public final Runnable delegate;

        public LoggingRunnable(Runnable delegate) {
            this.delegate = delegate;
        }

        @Override
        public final void run() {
            // Only RuntimeException is caught, so an Error still propagates to the executor.
            try {
                delegate.run();
            } catch (RuntimeException e) {
                String delagateToString = delegate.toString();
                log.error(NativeCore.decode(154875083) + delagateToString + NativeCore.decode(1220667252) + e, e);
            }
        }
    }

    /** Calls the delegate and logs any exception it throws, returning null in that case. */
    public final class LoggingCallable<T> implements Callable<T> {
        public final Callable<T> delegate;

        public LoggingCallable(Callable<T> delegate) {
            this.delegate = delegate;
        }

        @Override
        public final T call() {
            // Both checked and runtime exceptions are caught, but an Error still propagates.
            try {
                return delegate.call();
            } catch (Exception e) {
                String delagateToString = delegate.toString();
                log.error(NativeCore.decode(1248098121) + delagateToString + NativeCore.decode(1914015653) + e, e);
            }
            return null;
        }
    }
}
