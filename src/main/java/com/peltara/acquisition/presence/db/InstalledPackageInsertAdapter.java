package com.peltara.acquisition.presence.db;

import androidx.room.EntityInsertionAdapter;

import app.strings.NativeCore;

import com.peltara.acquisition.presence.PackageRecord;

public final class InstalledPackageInsertAdapter extends EntityInsertionAdapter {
    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object value) {
        PackageRecord entity = (PackageRecord) value;
        statement.bindLong(1, entity.rowId);
        // A null field takes its own branch instead of being passed as a string.
        if (entity.packageName == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.packageName);
        }
        if (entity.hexSha1 == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.hexSha1);
        }
    }

    @Override
    public final String createQuery() {
        return NativeCore.getString(1858993824);
    }

    public InstalledPackageInsertAdapter(InstalledPackageDatabase_Impl database) {
        super(database);
    }
}
