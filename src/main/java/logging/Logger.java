package logging;

import java.util.ArrayList;

/**
 * The app's static log front. Each message goes to every planted tree; App plants its sink at
 * start by adding it to {@link #forest} and rebuilding {@link #forestArray} under the same lock.
 * Errors and warnings reach {@link Tree#logError}, every other level {@link Tree#log}.
 */
public final class Logger {
    public static final ArrayList<Tree> forest = new ArrayList<>();
    public static volatile Tree[] forestArray = new Tree[0];

    /** The front itself as a tree, which may not be planted into itself. */
    public static final Tree rootTree = new Tree() {
        @Override
        public void log(String message) {
            for (Tree tree : forestArray) {
                tree.log(message);
            }
        }

        @Override
        public void logError(String message) {
            for (Tree tree : forestArray) {
                tree.logError(message);
            }
        }
    };

    private Logger() {
    }

    /** A destination of log messages. */
    public abstract static class Tree {
        public void log(String message) {
        }

        public abstract void logError(String message);
    }

    /** A tree that keeps only errors. */
    public abstract static class SecurityLogSink extends Tree {
    }

    static String format(String message, Object... args) {
        return args == null || args.length == 0 ? message : String.format(message, args);
    }

    public static void log(String message, Object... args) {
        rootTree.log(format(message, args));
    }

    public static void d(String message, Object... args) {
        log(message, args);
    }

    public static void d(Throwable t) {
        rootTree.log(String.valueOf(t));
    }

    public static void i(String message, Object... args) {
        log(message, args);
    }

    public static void debug(String message, Object... args) {
        log(message, args);
    }

    public static void info(String message, Object... args) {
        log(message, args);
    }

    public static void e(String message, Object... args) {
        rootTree.logError(format(message, args));
    }

    public static void error(String message, Object... args) {
        e(message, args);
    }

    public static void error(String message, Throwable t) {
        logError(message, t);
    }

    public static void logWarning(String message) {
        rootTree.logError(message);
    }

    public static void logError(String message, Throwable t) {
        rootTree.logError(message + ": " + t);
    }

    public static void logThrowable(String message, Throwable t) {
        logError(message, t);
    }

    public static void logException(Throwable t) {
        rootTree.logError(String.valueOf(t));
    }
}
