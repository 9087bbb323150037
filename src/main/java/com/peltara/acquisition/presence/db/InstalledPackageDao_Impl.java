package com.peltara.acquisition.presence.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import app.strings.NativeCore;

import com.peltara.acquisition.presence.PackageRecord;

import java.util.ArrayList;

public final class InstalledPackageDao_Impl implements InstalledPackageDao {
    public final InstalledPackageDatabase_Impl database;
    public final InstalledPackageInsertAdapter insertAdapter;
    public final InstalledPackageClearQuery clearQuery;

    public InstalledPackageDao_Impl(InstalledPackageDatabase_Impl database) {
        this.database = database;
        this.insertAdapter = new InstalledPackageInsertAdapter(database);
        this.clearQuery = new InstalledPackageClearQuery(database);
    }

    @Override
    public final long insert(PackageRecord pkg) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        long i;
        try {
            i = this.insertAdapter.insertAndReturnId(pkg);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return i;
    }

    @Override
    public final ArrayList<PackageRecord> getAll() {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(NativeCore.getString(1277821008), 0);
        this.database.assertNotSuspendingTransaction();
        ArrayList list;
        // Cursor and statement are released in the finally block even if reading a row throws.
        Cursor cursor = androidx.room.util.DBUtil.query(this.database, statement, false);
        try {
            // Presized to the row count; an empty table returns an empty list, not null.
            list = new ArrayList(cursor.getCount());
            // columns: 0 = row id, 1 = package name, 2 = hex SHA-1
            while (cursor.moveToNext()) {
                String packageName;
                String hexSha1;
                if (cursor.isNull(1)) {
                    packageName = null;
                } else {
                    packageName = cursor.getString(1);
                }
                if (cursor.isNull(2)) {
                    hexSha1 = null;
                } else {
                    hexSha1 = cursor.getString(2);
                }
                PackageRecord _item = new PackageRecord(packageName, hexSha1);
                // Row id is not a constructor argument, so it is set after construction.
                _item.rowId = cursor.getLong(0);
                list.add(_item);
            }
        } finally {
            cursor.close();
            statement.release();
        }
        return list;
    }

    @Override
    public final void clearAll() {
        this.database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and given back only after
        // endTransaction, on failure too.
        androidx.sqlite.db.SupportSQLiteStatement acquire = this.clearQuery.acquire();
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.clearQuery.release(acquire);
        }
    }
}
