/*
 * Supplies a shared Room statement for RTTDatabase_Impl whose SQL text createQuery reads from
 * NativeCore.d at run time.
 */
package com.peltara.safebrowsingcore.internal.doh.rtt.db;

import androidx.room.SharedSQLiteStatement;

import app.strings.NativeCore;

public final class RttDatabaseCallback extends SharedSQLiteStatement {
    public RttDatabaseCallback(RTTDatabase_Impl roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return NativeCore.d(1850578045);
    }
}
