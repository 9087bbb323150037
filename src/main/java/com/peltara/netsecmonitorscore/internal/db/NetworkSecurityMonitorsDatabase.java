package com.peltara.netsecmonitorscore.internal.db;

import androidx.room.r_2;

import migration.a_2;

import v0.b_2;

import app.strings.NativeCore;

public abstract class NetworkSecurityMonitorsDatabase extends r_2 {
    public abstract DrareNexMonitorsDao getDrareNexMonitorsDao();

    // Schema migration from version 1 to 2
    public static final a_2 MIGRATION_1_2 = new a_2(1, 2) {
        @Override
        public final void migrate(final b_2 database) {
            // The statements run one after another in this order, so reordering them changes the
            // schema each later one sees.
            database.n(NativeCore.d(1518475586));
            database.n(NativeCore.d(1756736174));
            database.n(NativeCore.d(916490806));
            database.n(NativeCore.d(1425130505));
        }
    };
}
