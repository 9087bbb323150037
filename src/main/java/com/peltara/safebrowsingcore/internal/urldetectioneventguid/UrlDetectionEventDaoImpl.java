/*
 * Implements UrlDetectionEventDao on the Room database UrlNotificationThrottleDatabase_Impl and
 * maps result rows into UrlDetectionEvent objects. Reads acquire a RoomSQLiteQuery and run it
 * through DBUtil.query, then close the cursor and release the query in finally, whether or not
 * mapping throws. Writes run inside a transaction that is marked successful only after the
 * statement returns, so a thrown exception ends it without a commit. Column 5 of each row is JSON
 * that the shared CategorizedUrlResolver turns into a CategorizedUrl.
 */
package com.peltara.safebrowsingcore.internal.urldetectioneventguid;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import com.peltara.safebrowsingcore.CategorizedUrl;
import com.peltara.safebrowsingcore.internal.notificationthrottle.UrlNotificationThrottleDatabase_Impl;

import androidx.room.util.DBUtil;

import java.util.ArrayList;

import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.strings.NativeCore;

public final class UrlDetectionEventDaoImpl implements UrlDetectionEventDao {
    public final UrlNotificationThrottleDatabase_Impl database;
    public final UrlDetectionEventInserter insertionAdapter;
    /**
     * One resolver is reused by getAll and findByGuid for column 5 of every row.
     */
    public final CategorizedUrlResolver resolver = new CategorizedUrlResolver();

    public UrlDetectionEventDaoImpl(UrlNotificationThrottleDatabase_Impl __db) {
        this.database = __db;
        this.insertionAdapter = new UrlDetectionEventInserter(this, __db);
    }

    @Override
    public final long insert(UrlDetectionEvent urlDetectionEvent) {
        // Room's guard fails when this is called inside a suspending transaction; the begin,
        // setTransactionSuccessful, end sequence commits only if insertAndReturnId returns
        // normally.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long insertAndReturnId = this.insertionAdapter.insertAndReturnId(urlDetectionEvent);
            this.database.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final ArrayList getAll() {
        String str;
        String _tmpUrl;
        // The query is acquired with zero argument slots, so nothing is bound before it runs.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(NativeCore.d(26284234), 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false);
        try {
            // The list is sized to the row count up front; columns are read by fixed index, so the
            // query must return them in this order: nullable string, two longs, nullable string,
            // int, nullable JSON.
            ArrayList arrayList = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                if (_cursor.isNull(0)) {
                    str = null;
                } else {
                    str = _cursor.getString(0);
                }
                long j = _cursor.getLong(1);
                long j2 = _cursor.getLong(2);
                if (_cursor.isNull(3)) {
                    _tmpUrl = null;
                } else {
                    _tmpUrl = _cursor.getString(3);
                }
                // A null or malformed column 5 gives a null CategorizedUrl instead of an
                // exception, so one bad row does not abort the list.
                arrayList.add(new UrlDetectionEvent(str, j, j2, _tmpUrl, _cursor.getInt(4), this.resolver.categorize(_cursor.isNull(5) ? null : _cursor.getString(5))));
            }
            return arrayList;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public final UrlDetectionEvent findByGuid(String guid) {
        String str;
        UrlDetectionEvent urlDetectionEvent;
        String _tmpUrl;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(NativeCore.d(558138070), 1);
        // A null guid is bound as SQL NULL rather than skipped, so the single slot is always
        // filled.
        if (guid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, guid);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false);
        try {
            // Only the first row is read, and no match yields null.
            if (_cursor.moveToFirst()) {
                if (_cursor.isNull(0)) {
                    str = null;
                } else {
                    str = _cursor.getString(0);
                }
                long j = _cursor.getLong(1);
                long j2 = _cursor.getLong(2);
                if (_cursor.isNull(3)) {
                    _tmpUrl = null;
                } else {
                    _tmpUrl = _cursor.getString(3);
                }
                urlDetectionEvent = new UrlDetectionEvent(str, j, j2, _tmpUrl, _cursor.getInt(4), this.resolver.categorize(_cursor.isNull(5) ? null : _cursor.getString(5)));
            } else {
                urlDetectionEvent = null;
            }
            return urlDetectionEvent;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public final void delete(ArrayList<String> guids) {
        this.database.assertNotSuspendingTransaction();
        // The SQL is built on each call because the placeholder count follows the list size: three
        // guids give the prefix, then "?,?,?", then the suffix, with guids bound to slots 1 to 3.
        // guids must be non-null because size() is read, and an empty list adds no placeholders.
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append(NativeCore.d(210333034));
        StringUtil.appendPlaceholders(_stringBuilder, guids.size());
        _stringBuilder.append(NativeCore.d(196342323));
        SupportSQLiteStatement _stmt = this.database.compileStatement(_stringBuilder.toString());
        int _argIndex = 1;
        for (String _item : guids) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // Only the execution runs in the transaction; compiling and binding happen before it
        // starts.
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
