/*
 * Wraps a fixed-size thread pool whose threads are built by a factory given the supplied name.
 */
package app.util5;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class NamedExecutor {
    public final ExecutorService executor;

    public NamedExecutor(int threadCount, String name) {
        this.executor = Executors.newFixedThreadPool(threadCount, new com.peltara.androidcommons.util.NamedThreadFactory(name));
    }

    public final void execute(Runnable runnable) {
        ExecutorService executorService = this.executor;
        // After shutdown, tasks are silently dropped instead of being handed to the pool.
        if (executorService.isShutdown() || executorService.isTerminated()) {
            return;
        }
        executorService.execute(runnable);
    }
}
