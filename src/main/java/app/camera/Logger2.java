/*
 * Singleton logger built on BaseLogger. Every method has an empty body, so the logging calls made
 * in other files produce no output.
 */
package app.camera;

public final class Logger2 extends BaseLogger {
    /**
     * Eager creation also creates BaseLogger's executor when this class loads.
     */
    public static final Logger2 INSTANCE = new Logger2();

    public static void logInfo(String message) {
    }

    public static void logException(Exception e) {
    }

    public static void logSevere(String message) {
    }

    @Override
    public final void logMessage(String message) {
    }
}
