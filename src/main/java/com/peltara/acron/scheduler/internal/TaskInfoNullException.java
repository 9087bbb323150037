/*
 * Checked exception whose no-argument form carries a fixed message about a null TaskInfo, while
 * the other form wraps a message and an SQLException cause.
 */
package com.peltara.acron.scheduler.internal;

import android.database.SQLException;

public final class TaskInfoNullException extends Exception {
    public TaskInfoNullException() {
        super("TaskInfo can not be null");
    }

    public TaskInfoNullException(String detailMessage, SQLException cause) {
        super(detailMessage, cause);
    }
}
