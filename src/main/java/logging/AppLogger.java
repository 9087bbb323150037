package logging;

/** The document reader's logger; its messages go to the app's log front. */
public class AppLogger {
    public static void info(String message) {
        Logger.info(message);
    }

    public static void exception(Throwable t) {
        Logger.logException(t);
    }
}
