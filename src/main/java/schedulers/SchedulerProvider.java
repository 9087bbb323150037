package schedulers;

import java.util.concurrent.Executors;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * The one background scheduler that the safe browsing state pipelines subscribe and observe on.
 * It runs one task at a time, so each pipeline sees its events in order.
 */
public final class SchedulerProvider {

    private static Scheduler scheduler;

    private SchedulerProvider() {
    }

    public static synchronized Scheduler get() {
        if (scheduler == null) {
            scheduler = Schedulers.from(Executors.newSingleThreadExecutor());
        }
        return scheduler;
    }
}
