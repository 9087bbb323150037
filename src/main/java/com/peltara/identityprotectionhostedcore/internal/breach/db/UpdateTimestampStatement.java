package com.peltara.identityprotectionhostedcore.internal.breach.db;

import androidx.room.w;

import app.strings.NativeCore;

public final class UpdateTimestampStatement extends w {
    public UpdateTimestampStatement(BreachDatabase_Impl __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        // updateTimestamp binds timestamp first and id second, and this order must match.
        return NativeCore.getString(671371536);
    }
}
