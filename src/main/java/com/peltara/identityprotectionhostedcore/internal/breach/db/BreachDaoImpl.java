/*
 * Implements BreachDao with Room against one BreachDatabase_Impl. Writes go through insert, delete
 * and update adapters or through shared prepared statements. Each write runs in its own
 * transaction that commits only when the work finishes without throwing. Reads build a
 * RoomSQLiteQuery, walk a Cursor and map columns by position into BreachDetail objects or plain
 * values. All SQL text comes from NativeCore.getString, so the column and parameter positions used
 * here must match those query texts.
 */
package com.peltara.identityprotectionhostedcore.internal.breach.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;

import app.strings.NativeCore;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BreachDaoImpl implements BreachDao {
    // Every adapter and statement below is bound to this database, and all transactions begin and
    // end on it.
    public final BreachDatabase_Impl database;
    public final BreachInsertAdapter insertAdapter;
    public final BreachDeleteAdapter deleteAdapter;
    public final BreachUpdateAdapter updateAdapter;
    public final DeleteAllStatement deleteAllStatement;
    public final ClearCacheStatement clearCacheStatement;
    public final UpdateStatusStatement updateStatusStatement;
    public final UpdateTimestampStatement updateTimestampStatement;

    // Each adapter and statement is created once here and reused for every call.
    public BreachDaoImpl(BreachDatabase_Impl __db) {
        this.database = __db;
        this.insertAdapter = new BreachInsertAdapter(__db);
        this.deleteAdapter = new BreachDeleteAdapter(__db);
        this.updateAdapter = new BreachUpdateAdapter(__db);
        this.deleteAllStatement = new DeleteAllStatement(__db);
        this.clearCacheStatement = new ClearCacheStatement(__db);
        this.updateStatusStatement = new UpdateStatusStatement(__db);
        this.updateTimestampStatement = new UpdateTimestampStatement(__db);
    }

    @Override
    public final void insert(ArrayList<BreachDetail> breaches) {
        // Room's guard against running this blocking call while the thread is inside a suspending
        // transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls
            // back, so a batch is stored whole or not at all.
            insertAdapter.insert(breaches);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final void delete(ArrayList<BreachDetail> breaches) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The delete adapter binds only each entity's name, and the whole list is removed in
            // one transaction.
            deleteAdapter.handleMultiple(breaches);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final int update(ArrayList<BreachSummary> breaches) {
        database.assertNotSuspendingTransaction();
        // Stays 0 when the list is empty or no row matches.
        int _total = 0;
        database.beginTransaction();
        try {
            // handleMultiple returns the summed count of changed rows across the batch.
            _total += updateAdapter.handleMultiple(breaches);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return _total;
    }

    @Override
    public final ArrayList<BreachDetail> getAll() {
        // Columns are read by index below: 0 name, 1 enabled flag, 2 timestamp, 3 value, the same
        // order the insert adapter binds.
        final String _sql = NativeCore.getString(1800965906);
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false);
        try {
            // Presized to the row count so the list does not grow while filling.
            final ArrayList<BreachDetail> _result = new ArrayList<BreachDetail>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BreachDetail _item;
                final String _tmpName;
                if (_cursor.isNull(0)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(0);
                }
                final boolean _tmpEnabled;
                final int _tmp;
                _tmp = _cursor.getInt(1);
                // Any nonzero integer maps to true, so a stored 1 or 2 both mean enabled and 0
                // means not.
                _tmpEnabled = _tmp != 0;
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(2);
                final String _tmpValue;
                if (_cursor.isNull(3)) {
                    _tmpValue = null;
                } else {
                    _tmpValue = _cursor.getString(3);
                }
                // For example, a row ("a", 1, 42, NULL) becomes a BreachDetail with name "a",
                // enabled true, timestamp 42 and value null.
                _item = new BreachDetail(_tmpName,_tmpEnabled,_tmpTimestamp,_tmpValue);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query is returned to Room's pool even when mapping
            // throws.
            _cursor.close();
            _statement.release();
        }
    }
    @Override
    public final void updateTimestamp(String id, long timestamp){
        database.assertNotSuspendingTransaction();
        // The shared statement from acquire must go back through release, which the finally block
        // does even on failure.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = updateTimestampStatement.acquire();
        int _argIndex = 1;
        // Placeholder 1 takes the timestamp and placeholder 2 the id; a null id binds as SQL NULL.
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex = 2;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        database.beginTransaction();
        try {
            // The changed-row count is discarded here, unlike updateStatus.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateTimestampStatement.release(_stmt);
        }
    }

    @Override
    public final void deleteAll() {
        database.assertNotSuspendingTransaction();
        // Runs a parameterless shared statement inside its own transaction and releases it
        // afterwards.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(_stmt);
        }
    }

    @Override
    public final void clearCache() {
        database.assertNotSuspendingTransaction();
        // Same acquire, transaction and release pattern as deleteAll, with a different query text.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = clearCacheStatement.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            clearCacheStatement.release(_stmt);
        }
    }

    @Override
    public final int updateStatus(String id, long timestamp){
        database.assertNotSuspendingTransaction();
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = updateStatusStatement.acquire();
        int _argIndex = 1;
        // Parameters bind as timestamp, the constant 1, then id; for example updateStatus("b", 99)
        // binds 99, 1, "b".
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, 1);
        _argIndex = 3;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        database.beginTransaction();
        try {
            // Number of rows changed, 0 when no row matches the id; the finally block still ends
            // the transaction and releases the statement after this return.
            int result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
            updateStatusStatement.release(_stmt);
        }
    }

    @Override
    public final ArrayList<String> getAllIds() {
        // A single-column query; column 0 is read for each row.
        final String _sql = NativeCore.getString(2112048002);
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false);
        try {
            final ArrayList<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                // NULL values become null entries rather than being skipped, so the list size
                // equals the row count.
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getString(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public final Boolean isFlagged(String id) {
        final String _sql = NativeCore.getString(1140271242);
        // The second argument reserves one bind slot, filled with the id below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }

        database.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false);
        try {
            // Only the first row is read; any further rows are ignored.
            if (_cursor.moveToFirst()) {
                final Integer _tmp;
                if (_cursor.isNull(0)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(0);
                }
                // Three possible results: null when the column is NULL, false for 0, true for any
                // other value.
                return _tmp == null ? null : _tmp != 0;
            } else {
                // No matching row also yields null, so callers cannot tell it apart from a NULL
                // column.
                return null;
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public final BreachDetail getById(String id) {
        final String _sql = NativeCore.getString(130962031);
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false);
        try {
            final BreachDetail _result;
            // Maps the first row with the same column positions as getAll; extra rows are ignored.
            if (_cursor.moveToFirst()) {
                final String _tmpName;
                if (_cursor.isNull(0)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(0);
                }
                final boolean _tmpEnabled;
                final int _tmp;
                _tmp = _cursor.getInt(1);
                _tmpEnabled = _tmp != 0;
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(2);
                final String _tmpValue;
                if (_cursor.isNull(3)) {
                    _tmpValue = null;
                } else {
                    _tmpValue = _cursor.getString(3);
                }
                _result = new BreachDetail(_tmpName,_tmpEnabled,_tmpTimestamp,_tmpValue);
            } else {
                // A missing id gives null rather than an exception.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
