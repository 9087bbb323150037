/*
 * Room shared statement for the root detection database; createQuery returns SQL text from
 * NativeCore.decode, and the base class prepares it once and reuses it.
 */
package com.peltara.rootdetectioncore.internal.db;

import androidx.room.SharedSQLiteStatement;

import app.strings.NativeCore;

public final class ClearAllStatement extends SharedSQLiteStatement {
    public ClearAllStatement(final RootDetectionDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return NativeCore.decode(1748028001);
    }
}
