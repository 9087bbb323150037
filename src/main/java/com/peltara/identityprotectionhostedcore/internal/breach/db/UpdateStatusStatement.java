/*
 * Supplies SQL for BreachDaoImpl.updateStatus, which binds three parameters in order: timestamp,
 * the constant 1, then id.
 */
package com.peltara.identityprotectionhostedcore.internal.breach.db;

import androidx.room.SharedSQLiteStatement;

import app.strings.NativeCore;

public final class UpdateStatusStatement extends SharedSQLiteStatement {
    public UpdateStatusStatement(BreachDatabase_Impl __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        return NativeCore.getString(1077302574);
    }
}
