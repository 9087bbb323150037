/*
 * Supplies the update text for DrareNexMonitorsDaoImpl.updateResolvedAt, which binds the resolve
 * time at position 1 and the threat id at position 2.
 */
package com.peltara.netsecmonitorscore.internal.db;

import androidx.room.SharedSQLiteStatement;

import app.strings.NativeCore;

public final class SetThreatResolvedStatement extends SharedSQLiteStatement {
    public SetThreatResolvedStatement(NetworkSecurityMonitorsDatabase_Impl __db) {
        super(__db);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return NativeCore.d(1775112964);
    }
}
