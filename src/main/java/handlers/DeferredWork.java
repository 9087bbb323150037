package handlers;

/**
 * Work put off until a later call: {@link #runDeferred} runs it once, {@link #completeDeferred}
 * marks it done without running it, so a later run does nothing.
 */
public class DeferredWork {
    public Runnable work;
    public boolean done;

    public static void runDeferred(DeferredWork deferred) {
        if (!deferred.done) {
            deferred.done = true;
            if (deferred.work != null) {
                deferred.work.run();
            }
        }
    }

    public static void completeDeferred(DeferredWork deferred) {
        deferred.done = true;
    }
}
