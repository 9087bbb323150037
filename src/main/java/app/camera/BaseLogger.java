/*
 * Base logger that owns a single-thread executor; logMessage here does nothing and Logger2
 * overrides it.
 */
package app.camera;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BaseLogger {
    /**
     * Created per instance; tasks submitted to it would run one at a time, in submission order.
     */
    public final ExecutorService executor;

    public BaseLogger() {
        this.executor = Executors.newSingleThreadExecutor();
    }

    public void logMessage(String message) {
    }

}
