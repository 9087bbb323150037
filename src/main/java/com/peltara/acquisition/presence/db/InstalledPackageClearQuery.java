package com.peltara.acquisition.presence.db;

import androidx.room.SharedSQLiteStatement;

import app.strings.NativeCore;

/**
 * Statement used by InstalledPackageDao_Impl.clearAll, acquired and released around each run.
 */
public final class InstalledPackageClearQuery extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return NativeCore.getString(1163424769);
    }

    public InstalledPackageClearQuery(InstalledPackageDatabase_Impl database) {
        super(database);
    }
}
