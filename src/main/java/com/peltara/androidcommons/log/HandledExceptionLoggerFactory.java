package com.peltara.androidcommons.log;

import java.util.ArrayDeque;

/**
 * Gives the process-wide handled-exception log: the entries that loggers mark with
 * HandledLogEntry are kept there (the latest MAX_ENTRIES) instead of being logged with a trace.
 */
public final class HandledExceptionLoggerFactory {

    public static final HandledExceptionLog INSTANCE = new HandledExceptionLog();

    private HandledExceptionLoggerFactory() {
    }

    public static HandledExceptionLog get() {
        return INSTANCE;
    }

    public static final class HandledExceptionLog {
        public static final int MAX_ENTRIES = 100;

        public final ArrayDeque<String> entries = new ArrayDeque<>();

        public synchronized void log(String message) {
            if (entries.size() == MAX_ENTRIES) {
                entries.removeFirst();
            }
            entries.addLast(message);
        }
    }
}
