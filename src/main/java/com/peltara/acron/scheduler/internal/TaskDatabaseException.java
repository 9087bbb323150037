/*
 * Checked exception carrying a message and, optionally, the android.database.SQLException that
 * caused it.
 */
package com.peltara.acron.scheduler.internal;

import android.database.SQLException;

public final class TaskDatabaseException extends Exception {
    public TaskDatabaseException(String detailMessage) {
        super(detailMessage);
    }

    public TaskDatabaseException(String detailMessage, SQLException cause) {
        super(detailMessage, cause);
    }
}
