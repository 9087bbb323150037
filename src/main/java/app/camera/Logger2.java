package app.camera;

import java.util.logging.Level;

public final class Logger2 extends BaseLogger {
    /**
     * Shared instance created when the class loads. Each instance owns a separate executor.
     */
    public static final Logger2 INSTANCE = new Logger2();

    public static void logInfo(String message) {
        Level level = Level.INFO;
    }

    public static void logException(Exception e) {
        Level level = Level.SEVERE;
    }

    public static void logSevere(String message) {
        Level level = Level.SEVERE;
    }

    @Override
    public final void logMessage(String message) {
        Level level = Level.INFO;
    }
}
