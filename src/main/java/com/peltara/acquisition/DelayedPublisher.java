/*
 * Batches data passed to schedulePublish and publishes the latest batch through a PublishCallback
 * after a delay. Each new batch clears the publisher and submits a PublishTask that blocks on
 * publishGate. Two GateTimers on one shared scheduler, submitDelayGate and debounceGate, are asked
 * to reopen that gate after a delay, and the task then takes pendingData and publishes it. Each
 * later call replaces pendingData and asks debounceGate for a new reopen delay. A separate
 * CalculateTimeoutTask, woken through timeoutGate, decides whether the next debounce uses
 * minDelayMs or maxDelayMs.
 */
package com.peltara.acquisition;

import com.peltara.androidcommons.util.NamedThreadFactory;
import com.peltara.newsroom.util.RejectionLoggingSubmitter;
import com.peltara.acquisition.gate.Gate;
import com.peltara.acquisition.gate.GateTimer;
import com.peltara.acquisition.publish.PublishCallback;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.text.DateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.strings.NativeCore;

public final class DelayedPublisher<T> {

    public static final Logger logger = LoggerFactory.getLogger(DelayedPublisher.class);
    public static final long shortDelayMs = TimeUnit.MILLISECONDS.convert(3, TimeUnit.MINUTES);
    public static final long longDelayMs = TimeUnit.MILLISECONDS.convert(30, TimeUnit.MINUTES);

    public final PublishCallback<T> publisher;
    public final RejectionLoggingSubmitter executor;
    public final long maxDelayMs;
    public final long delayMs;
    public final Gate publishGate;
    public final GateTimer submitDelayGate;
    public final GateTimer debounceGate;
    /**
     * Guards pendingData, currentPublishTask, useMinDelay and the cancelled flags of both task
     * kinds, which the tasks read only while holding it.
     */
    public final Object lock;
    public DelayedPublisher<T>.PublishTask currentPublishTask;
    /**
     * Null means no batch is waiting: schedulePublish uses that to start a new publish cycle, and
     * PublishTask sets it back to null when it takes the data.
     */
    public Map pendingData;

    public final Gate timeoutGate;
    public final GateTimer timeoutDelayGate;
    public final long minDelayMs;
    public final RejectionLoggingSubmitter timeoutExecutor;
    public DelayedPublisher<T>.CalculateTimeoutTask scheduledTimeout;
    /**
     * Starts true, so the first calculateDelay returns minDelayMs; each calculateDelay clears it,
     * and only an uncancelled CalculateTimeoutTask sets it again.
     */
    public boolean useMinDelay;

    /** The shortest and the longest wait before a publish: 3 and 30 minutes. */
    public static final long DEFAULT_DELAY = TimeUnit.MINUTES.toMillis(3);
    public static final long MAX_DELAY = TimeUnit.MINUTES.toMillis(30);

    public DelayedPublisher(
            PublishCallback<T> publisher,
            ExecutorService executor,
            ScheduledExecutorService scheduledExecutor,
            long minDelayMs,
            long maxDelayMs,
            long delayMs
    ) {
        this.publisher = publisher;
        this.maxDelayMs = maxDelayMs;
        this.delayMs = delayMs;
        this.executor = new RejectionLoggingSubmitter(logger, executor, scheduledExecutor);

        publishGate = new Gate();
        ScheduledExecutorService sharedScheduler = Executors.newSingleThreadScheduledExecutor();
        submitDelayGate = new GateTimer(publishGate, sharedScheduler);
        debounceGate = new GateTimer(publishGate, sharedScheduler);
        lock = new Object();
        timeoutGate = new Gate();
        this.minDelayMs = minDelayMs;
        useMinDelay = true;
        timeoutDelayGate = new GateTimer(timeoutGate, sharedScheduler);
        timeoutExecutor = new RejectionLoggingSubmitter(
                logger,
                Executors.newSingleThreadExecutor(new NamedThreadFactory("TimeoutCalculatorThread")),
                Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("ScheduledTimeoutCalculatorThread")));
    }

    public final void schedulePublish(Map data) {
        synchronized(lock) {
            // No batch is pending, so the publisher is reset and a fresh task is started that
            // waits on publishGate.
            if (pendingData == null) {
                // initialize publisher
                publisher.clear();
                submitDelayGate.scheduleReopen(delayMs);
                currentPublishTask = new PublishTask();
                executor.submit(currentPublishTask);
                DateFormat.getTimeInstance(DateFormat.LONG).format(new Date(System.currentTimeMillis() + delayMs));
                submitDelayGate.scheduleReopen(delayMs);
            } else if (!publisher.hasChanged((T) pendingData, (T) data)) {
                flushPending();
                submitDelayGate.scheduleReopen(delayMs);
                currentPublishTask = new PublishTask();
                executor.submit(currentPublishTask);
                DateFormat.getTimeInstance(DateFormat.LONG).format(new Date(System.currentTimeMillis() + delayMs));
            }
            // The incoming data always replaces whatever was pending, and every call, whichever
            // branch ran, asks debounceGate for a new reopen delay.
            pendingData = data;
            long nextDelay = calculateDelay();
            debounceGate.scheduleReopen(nextDelay);
            DateFormat.getTimeInstance(DateFormat.LONG).format(new Date(System.currentTimeMillis() + nextDelay));
        }
    }

    /**
     * When called from schedulePublish, lock is already held and the nested synchronized block
     * simply re-enters it. Marking the task cancelled makes it return without publishing when it
     * wakes, so it will not also take the data that replaces pendingData next.
     */
    public final void flushPending() {
        if (currentPublishTask != null) {
            synchronized (lock) {
                currentPublishTask.cancelled = true;
            }
        }
        publisher.publish((T) pendingData);
    }

    // Returns the short delay once after the timeout gate has opened, otherwise the long one.
    public final long calculateDelay() {
        long calculatedDelay;
        // Each call cancels the previous timeout task and starts a new one that waits maxDelayMs
        // for timeoutGate. With 3 and 30 minutes: the first call returns 3 minutes, a call 10
        // minutes later returns 30, and a call after 30 quiet minutes returns 3 again, because by
        // then the timeout task has set useMinDelay.
        boolean wasMinDelay = useMinDelay;
        // Clearing the flag while reading it means only one call per timeout window gets the short
        // delay.
        useMinDelay = false;
        if (scheduledTimeout != null) {
            scheduledTimeout.cancelled = true;
        }
        timeoutDelayGate.scheduleReopen(maxDelayMs);
        scheduledTimeout = new CalculateTimeoutTask();
        timeoutExecutor.submit(scheduledTimeout);
        if (wasMinDelay) {
            calculatedDelay = minDelayMs;
        } else {
            calculatedDelay = maxDelayMs;
        }
        return calculatedDelay;
    }

    /**
     * Runs on the executor and waits for publishGate. Under the lock it takes pendingData, clears
     * it and cancels both reopen timers in one step. It then publishes outside the lock, so a slow
     * callback does not block schedulePublish.
     */
    public final class PublishTask implements Runnable {

        public boolean cancelled;

        @Override
        public final void run() {
            try {
                publishGate.awaitOpen();
                Map data;
                synchronized (lock) {
                    if (cancelled) {
                        return;
                    }
                    data = pendingData;
                    pendingData = null;
                    submitDelayGate.cancelAll();
                    debounceGate.cancelAll();
                }
                publisher.publish((T) data);
                synchronized (lock) {
                    // A newer task may already have replaced this one, so the reference is cleared
                    // only if it still points here.
                    if (currentPublishTask == this) {
                        currentPublishTask = null;
                    }
                }
            } catch (InterruptedException e) {
                // On interrupt the task gives up without publishing and restores the interrupt
                // flag for the executor thread.
                logger.warn(NativeCore.d(1284205023));
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Waits for timeoutGate and, unless a later calculateDelay has cancelled it, turns the short
     * delay back on for the next call.
     */
    public final class CalculateTimeoutTask implements Runnable {

        public boolean cancelled;

        @Override
        public final void run() {
            try {
                timeoutGate.awaitOpen();
                synchronized (lock) {
                    if (!cancelled) {
                        useMinDelay = true;
                    }
                }
            } catch (InterruptedException e) {
                logger.warn(NativeCore.d(550623964));
                Thread.currentThread().interrupt();
            }

        }
    }
}
