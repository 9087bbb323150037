/*
 * Loops on the runner's error executor, taking each task failure from the runner's one-slot queue
 * and passing it to the event handler; an interrupt ends the loop and restores the interrupt flag.
 */
package com.peltara.acron.scheduler.internal;

import com.peltara.acron.scheduler.AcronEventHandler;

import app.strings.NativeCore;

public final class ErrorDispatchTask implements Runnable {
    public final TaskRunner runner;

    public ErrorDispatchTask(TaskRunner runner) {
        this.runner = runner;
    }

    @Override
    public final void run() {
        try {
            for (;;) {
                // Blocks until a failure is queued; taking it frees the slot for the next put().
                RuntimeException exception = this.runner.errorQueue.take();

                TaskRunner taskRunner = this.runner;
                // The runner's lock is held while the handler runs, so runTask, resumeExecution
                // and stopErrorExecutor wait for it.
                synchronized (taskRunner) {
                    AcronEventHandler handler = taskRunner.eventHandler;
                    if (handler == null) {
                        // Without a handler the task failure is rethrown on this thread
                        taskRunner.logger.info(NativeCore.d(1344888141));
                        throw exception;
                    }
                    handler.onTaskExecutionException(exception);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return;
        }
    }
}
