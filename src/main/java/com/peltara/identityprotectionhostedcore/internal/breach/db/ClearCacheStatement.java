/*
 * Supplies the SQL text for a shared Room statement that BreachDaoImpl.clearCache acquires, runs
 * without parameters and releases.
 */
package com.peltara.identityprotectionhostedcore.internal.breach.db;

import androidx.room.SharedSQLiteStatement;

import app.strings.NativeCore;

public final class ClearCacheStatement extends SharedSQLiteStatement {
    public ClearCacheStatement(BreachDatabase_Impl __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        return NativeCore.getString(486839631);
    }
}
