package com.peltara.netsecmonitorscore.internal.db;

import androidx.room.w;

import app.strings.NativeCore;

/**
 * Its parameters take resolvedAt first and the threat id second.
 */
public final class SetThreatResolvedStatement extends w {
    public SetThreatResolvedStatement(NetworkSecurityMonitorsDatabase_Impl __db) {
        super(__db);
    }

    @Override // androidx.room.w
    public final String createQuery() {
        return NativeCore.d(1775112964);
    }
}
