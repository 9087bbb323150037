/*
 * Another Room shared statement for the same database, its SQL text also from NativeCore.decode
 * under its own id; the base class prepares it once and reuses it.
 */
package com.peltara.rootdetectioncore.internal.db;

import androidx.room.SharedSQLiteStatement;

import app.strings.NativeCore;

public final class ClearByResponseKindStatement extends SharedSQLiteStatement {
    public ClearByResponseKindStatement(final RootDetectionDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return NativeCore.decode(1215677400);
    }
}
