/*
 * Supplies SQL for BreachDaoImpl.updateTimestamp, which binds two parameters: the timestamp at 1
 * and the id at 2.
 */
package com.peltara.identityprotectionhostedcore.internal.breach.db;

import androidx.room.SharedSQLiteStatement;

import app.strings.NativeCore;

public final class UpdateTimestampStatement extends SharedSQLiteStatement {
    public UpdateTimestampStatement(BreachDatabase_Impl __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        return NativeCore.getString(671371536);
    }
}
