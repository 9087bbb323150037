package tasks;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.logging.Logger;

/**
 * Tasks run one after another on an executor: a drainer (QueueDrainer) takes the next task under
 * the queue's lock (poll) and runs it (dispatch); at FINE the log times each run.
 */
public final class EventQueue {
    public static final Logger logger = Logger.getLogger(EventQueue.class.getName());

    /** A task of the queue, with the name of the worker it runs for (for the log). */
    public static final class Task {
        public final Runnable body;
        public final String worker;

        public Task(Runnable body, String worker) {
            this.body = body;
            this.worker = worker;
        }
    }

    public final Executor executor;
    private final ArrayDeque<Task> tasks = new ArrayDeque<Task>();

    public EventQueue(Executor executor) {
        this.executor = executor;
    }

    /** The next task, or null when none waits; call it holding the queue's lock. */
    public Task poll() {
        return tasks.poll();
    }

    public static void dispatch(EventQueue queue, Task task) {
        task.body.run();
    }
}
