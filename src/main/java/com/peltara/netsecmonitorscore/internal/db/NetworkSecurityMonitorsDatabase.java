/*
 * Room database type that exposes the threat DAO; MIGRATION_1_2, which DrareNexDatabaseProvider
 * registers, upgrades a version 1 store by running four SQL statements in order.
 */
package com.peltara.netsecmonitorscore.internal.db;

import androidx.room.RoomDatabase;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

import app.strings.NativeCore;

public abstract class NetworkSecurityMonitorsDatabase extends RoomDatabase {
    /**
     * Every accessor operation reaches its DAO through this getter on the shared instance.
     */
    public abstract DrareNexMonitorsDao getDrareNexMonitorsDao();

    // Schema migration from version 1 to 2
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public final void migrate(final SupportSQLiteDatabase database) {
            // An exception from any execSQL call propagates out of migrate.
            database.execSQL(NativeCore.d(1518475586));
            database.execSQL(NativeCore.d(1756736174));
            database.execSQL(NativeCore.d(916490806));
            database.execSQL(NativeCore.d(1425130505));
        }
    };
}
