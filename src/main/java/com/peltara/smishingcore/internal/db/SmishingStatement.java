/*
 * Reusable compiled statement shared by the DAO for delete-all. Room calls createQuery to obtain
 * its SQL text, which here comes from NativeCore.decrypt.
 */
package com.peltara.smishingcore.internal.db;

import androidx.room.SharedSQLiteStatement;

import app.strings.NativeCore;

public final class SmishingStatement extends SharedSQLiteStatement {

    public SmishingStatement(SmishingDb_Impl smishingDb) {
        super(smishingDb);
    }

    @Override
    public final String createQuery() {
        return NativeCore.decrypt(1996834087);
    }
}
