/*
 * Supplies the SQL text for a shared Room statement that BreachDaoImpl.deleteAll acquires, runs
 * without parameters and releases.
 */
package com.peltara.identityprotectionhostedcore.internal.breach.db;

import androidx.room.SharedSQLiteStatement;

import app.strings.NativeCore;

public final class DeleteAllStatement extends SharedSQLiteStatement {
    public DeleteAllStatement(BreachDatabase_Impl __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        return NativeCore.getString(641746850);
    }
}
