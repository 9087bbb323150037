/*
 * Supplies the SQL for a reusable Room statement bound to the paused-reason database
 * implementation.
 */
package com.peltara.safebrowsingcore.internal.db;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

import app.strings.H_2;

public final class PausedReasonClearQuery extends SharedSQLiteStatement {
    public PausedReasonClearQuery(@NonNull SafeBrowsingPausedReasonDetailsDatabase_Impl database) {
        super(database);
    }

    @NonNull
    @Override
    public String createQuery() {
        return H_2.d(605256589);
    }
}
