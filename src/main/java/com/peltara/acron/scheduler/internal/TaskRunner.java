/*
 * Runs scheduled tasks on a growable thread pool, with one FutureTask per task stored under its
 * tag so it can be cancelled. Each run holds a wake lock, marks the task executing in the
 * scheduler, runs it, records the result through the scheduler's finishTask and drops its future.
 * A RuntimeException from a task is passed through a one-slot queue to an ErrorDispatchTask on a
 * separate single-thread executor. That executor is created on demand and shut down when no
 * futures remain after a run that did not fail this way.
 */
package com.peltara.acron.scheduler.internal;

import android.content.Context;
import android.os.PowerManager;

import com.peltara.acron.scheduler.AcronComponent;
import com.peltara.acron.scheduler.AcronEventHandler;
import com.peltara.acron.scheduler.ExecutionParams;
import com.peltara.acron.scheduler.ExecutionResult;
import com.peltara.acron.scheduler.task.TaskExtra;
import com.peltara.acron.scheduler.task.TaskInfo;
import com.peltara.acron.scheduler.utils.Dumpable;
import com.peltara.androidcommons.system.PausableScheduledThreadPoolExecutor;
import com.peltara.commonplatform.Components;
import org.apache.commons.lang3.concurrent.BasicThreadFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Objects;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.strings.NativeCore;

public final class TaskRunner implements Dumpable {
    public final Logger logger;
    public ThreadPoolExecutor errorExecutor;
    public final Context context;
    public final PausableScheduledThreadPoolExecutor scheduledExecutor;
    public final TaskRunner2.Builder executionBuilder;
    /**
     * Maps each task tag to its pending future; a second run with the same tag replaces the entry,
     * so cancelTask reaches only the newest one.
     */
    public final ConcurrentHashMap<String, Future<ResultState>> futures;
    public final ArrayBlockingQueue<RuntimeException> errorQueue;
    public final AcronEventHandler eventHandler;

    public TaskRunner(Context context) {
        TimeUnit unit = TimeUnit.SECONDS;
        SynchronousQueue<Runnable> queue = new SynchronousQueue<>();
        BasicThreadFactory.Builder threadFactoryBuilder = new BasicThreadFactory.Builder();
        threadFactoryBuilder.namingPattern("task-runner-%d");
        threadFactoryBuilder.daemon(false);
        BasicThreadFactory threadFactory = threadFactoryBuilder.build();
        // No core threads, no thread limit, a SynchronousQueue and a 60 second keep-alive: each
        // submission gets an idle thread or a new one, and idle threads end after a minute.
        PausableScheduledThreadPoolExecutor executor = new PausableScheduledThreadPoolExecutor(0, Integer.MAX_VALUE,
                60L, unit, queue, threadFactory, true);
        TaskRunner2.Builder builder = new TaskRunner2.Builder();
        AcronEventHandler handler = Components.from(AcronComponent.class).acronEventHandler();
        this.logger = LoggerFactory.getLogger(TaskRunner.class);
        this.errorExecutor = null;
        this.context = context;
        this.scheduledExecutor = executor;
        this.executionBuilder = builder;
        this.futures = new ConcurrentHashMap<>();
        // Holds at most one pending failure. put() on a full queue waits until the failure is taken.
        this.errorQueue = new ArrayBlockingQueue<>(1);
        this.eventHandler = handler;
    }

    public final void runTask(TaskInfo taskInfo, SchedulerImpl scheduler) {
        Logger logger = this.logger;
        taskInfo.getTag();
        logger.getClass();

        // Held under the runner's lock, which stopErrorExecutor and the dispatch loop also use.
        // The executor has at most one thread and an unbounded queue, so the dispatch task added
        // on each run waits there until an earlier one ends by rethrowing or by interrupt.
        synchronized (this) {
            if (this.errorExecutor == null) {
                TimeUnit min = TimeUnit.MINUTES;
                LinkedBlockingQueue<Runnable> runnableQueue = new LinkedBlockingQueue<>();
                this.errorExecutor = new ThreadPoolExecutor(0, 1, 1L, min, runnableQueue);
            }
            this.errorExecutor.execute(new ErrorDispatchTask(this));
        }
        String tag = taskInfo.getTag();
        TaskExtra taskExtra = taskInfo.getExtras();
        new ExecutionParams(tag, taskExtra);

        TaskRunner2.Builder builder = this.executionBuilder;
        Context context = this.context;
        builder.getClass();
        TaskRunner2 execution = new TaskRunner2(context, taskInfo);

        TaskCallable taskCallable = new TaskCallable(taskInfo, execution, scheduler);
        FutureTask<ResultState> future = new FutureTask<>(taskCallable);
        // The future is stored before it is submitted, so the callable's remove by tag at the end
        // of the run cannot happen before this put.
        this.futures.put(taskInfo.getTag(), future);
        this.scheduledExecutor.execute(future);
    }

    public final void cancelTask(TaskInfo taskInfo) {
        String taskTag = taskInfo.getTag();
        Future<ResultState> future = this.futures.get(taskTag);

        if (future == null) {
            this.logger.warn(new StringBuilder(NativeCore.d(324685698)).append(taskTag).toString());
            return;
        }

        this.logger.getClass();
        // cancel(true) interrupts the worker if the callable is already running; if it has not
        // started, it never runs and so never calls finishTask.
        future.cancel(true);
        this.futures.remove(taskTag);
    }

    @Override
    public final void dump(String tag) {
        Logger logger = this.logger;
        this.futures.size();
        logger.getClass();

        logger = this.logger;
        Objects.toString(this.scheduledExecutor);
        logger.getClass();
    }

    public final synchronized void resumeExecution() {
        this.scheduledExecutor.resume();
    }

    /**
     * shutdownNow interrupts the dispatch thread, which ends its loop, and discards dispatch tasks
     * still queued; the next runTask builds a fresh executor.
     */
    public final synchronized void stopErrorExecutor() {
        ThreadPoolExecutor errExec = this.errorExecutor;
        if (errExec != null) {
            errExec.shutdownNow();
            this.errorExecutor = null;
        }
    }

    public final class TaskCallable implements Callable<ResultState> {
        public final TaskInfo info;
        public final TaskRunner2 task;
        public final SchedulerImpl tracker;

        public TaskCallable(TaskInfo taskInfo, TaskRunner2 execution, SchedulerImpl schedImpl) {
            this.info = taskInfo;
            this.task = execution;
            this.tracker = schedImpl;
        }

        @Override
        public final ResultState call() {
            // Starts as a failure so that finishTask records a failed run when task.runTask
            // throws.
            ExecutionResult executionResult = new ExecutionResult.Builder().createFailureResult();
            PowerManager.WakeLock wakeLock = ((PowerManager) TaskRunner.this.context.getApplicationContext()
                    .getSystemService(NativeCore.d(1415777)))
                    .newWakeLock(1, new StringBuilder(NativeCore.d(690706765)).append(this.info.getTag()).toString());

            // Acquired without a timeout, so both exit paths below must release it.
            wakeLock.acquire();
            Logger runnerLog = TaskRunner.this.logger;
            wakeLock.toString();
            runnerLog.getClass();

            SchedulerImpl schedImpl = this.tracker;
            TaskInfo info = this.info;
            Logger schedLog = schedImpl.logger;
            info.getTag();
            schedLog.getClass();
            // The status row and the scheduler's executing map are updated together under the
            // scheduler's lock.
            synchronized (schedImpl.lock) {
                schedImpl.taskStore.markExecuting(info.getTag());
                schedImpl.executingTasks.put(info.getTag(), info);
            }

            RuntimeException exception = null;
            try {
                try {
                    executionResult = this.task.runTask();
                } catch (RuntimeException ex) {
                    exception = ex;
                    TaskRunner.this.logger.warn(NativeCore.d(385305091), ex);
                }
            } catch (Throwable t) {
                if (wakeLock.isHeld()) {
                    wakeLock.release();
                    Logger releaseLog = TaskRunner.this.logger;
                    wakeLock.toString();
                    releaseLog.getClass();
                }
                this.tracker.finishTask(this.info, executionResult);
                TaskRunner.this.futures.remove(this.info.getTag());
                if (TaskRunner.this.futures.isEmpty()) {
                    TaskRunner.this.stopErrorExecutor();
                }
                throw t;
            }

            if (wakeLock.isHeld()) {
                wakeLock.release();
                Logger releaseLog = TaskRunner.this.logger;
                wakeLock.toString();
                releaseLog.getClass();
            }

            ResultState result = this.tracker.finishTask(this.info, executionResult);
            TaskRunner.this.futures.remove(this.info.getTag());

            // The error executor is not stopped on this path, so the dispatch thread can still
            // take the failure; put() waits while an earlier failure is still untaken.
            if (exception != null) {
                // Hand the failure over to the error dispatch thread
                try {
                    TaskRunner.this.errorQueue.put(exception);
                } catch (InterruptedException e) {
                    // If interrupted while waiting, the failure is dropped and the interrupt flag
                    // is set again for the pool thread.
                    Thread.currentThread().interrupt();
                }
            } else if (TaskRunner.this.futures.isEmpty()) {
                TaskRunner.this.stopErrorExecutor();
            }

            return result;
        }
    }
}
