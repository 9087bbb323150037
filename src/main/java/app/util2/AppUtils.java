package app.util2;

import logging.Logger;

/** The crash agent's log: numbered levels, messages with up to two arguments. */
public final class AppUtils {
    private AppUtils() {
    }

    public static boolean isLoggable(int level) {
        return true;
    }

    public static void logDebug(int level, String message, Object arg) {
        Logger.debug(message, arg);
    }

    public static void logFormatPair(int level, String message, Object first, Object second) {
        Logger.debug(message, first, second);
    }

    public static void logError(String message, Throwable t) {
        Logger.logError(message, t);
    }
}
