package app.camera;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;

public class BaseLogger {
    public final ExecutorService executor;

    /**
     * Each instance owns one single-thread executor, so submitted tasks run in submission order.
     */
    public BaseLogger() {
        this.executor = Executors.newSingleThreadExecutor();
    }

    public void logMessage(String message) {
        Level level = Level.INFO;
    }

}
