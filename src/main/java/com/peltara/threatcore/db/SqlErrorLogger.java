package com.peltara.threatcore.db;

import org.slf4j.Logger;

/**
 * Logs a failed SQL statement of the threat database's upgrade steps; the step that failed is
 * skipped and the next one still runs.
 */
public final class SqlErrorLogger {

    private SqlErrorLogger() {
    }

    public static void logSqlError(String tag, Exception e, Logger log) {
        log.error("{} {}", tag, e.getMessage(), e);
    }
}
