/*
 * Stores and reads root detection entries through the Room/SQLite database object passed to the
 * constructor. Writes go through adapters or a prepared delete statement. Each write runs in a
 * transaction that is marked successful only after the statement returns, so a thrown exception
 * leaves nothing committed. Queries take their SQL text from NativeCore.decode and bind arguments
 * by 1-based index. Rows are mapped by column position onto RootDetectionEntry, turning stored
 * text, integer and blob columns back into enums and a decoded firmware context. Every method
 * asserts it is not inside a suspending transaction, and every query releases its cursor and
 * statement in a finally block.
 */
package com.peltara.rootdetectioncore.internal.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import com.peltara.bluffdale.enums.AnomalousFirmwareClassification;
import com.peltara.rootdetectioncore.RootDetectionStatus;
import com.peltara.security.threatnet.kb.ResponseKind;

import java.util.ArrayList;

import androidx.room.util.DBUtil;
import app.strings.NativeCore;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation", "all"})
public final class RootDetectionDaoImpl implements RootDetectionDao {
    // Owns the connection and transactions; every method in this class goes through it.
    public final RootDetectionDatabase_Impl database;

    // Writes one RootDetectionEntry and reports the new row id; only insert uses it.
    public final RootDetectionEntryInsertAdapter insertAdapter;

    // Removes the row for a given entry; only delete uses it.
    public final RootDetectionEntryDeleteAdapter deleteAdapter;

    // Shared prepared delete filtered by response kind; each acquire in deleteByResponseKind must
    // be paired with a release.
    public final ClearByResponseKindStatement __preparedStmtOfClearByResponseKind;

    public RootDetectionDaoImpl(RootDetectionDatabase_Impl __db) {
        this.database = __db;
        this.insertAdapter = new RootDetectionEntryInsertAdapter(__db);
        this.deleteAdapter = new RootDetectionEntryDeleteAdapter(__db);
        new ClearAllStatement(__db);
        this.__preparedStmtOfClearByResponseKind = new ClearByResponseKindStatement(__db);
    }

    @Override
    public long insert(final RootDetectionEntry detection) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            final long _result = this.insertAdapter.insertAndReturnId(detection);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void delete(final RootDetectionEntry detection) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deleteAdapter.handle(detection);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteByResponseKind(final ResponseKind kind) {
        this.database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released only after endTransaction,
        // so it is not handed out again while this delete is still running.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfClearByResponseKind.acquire();
        int _argIndex = 1;
        // Response kinds are stored as their numeric id, so the bound value is kind.getID(); a
        // null kind throws here, before any transaction starts.
        _stmt.bindLong(_argIndex, kind.getID());
        this.database.beginTransaction();
        try {
            // The count of deleted rows is not used.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.__preparedStmtOfClearByResponseKind.release(_stmt);
        }
    }

    @Override
    public ArrayList<RootDetectionEntry> findSince(final long timestamp) {
        final String _sql = NativeCore.decode(1741688114);
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The timestamp is bound unchanged; the comparison and its units are set by the decoded
        // query.
        _statement.bindLong(_argIndex, timestamp);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false);
        try {
            // Column positions are fixed rather than looked up by name, so the decoded SELECT must
            // return these eight columns in exactly this order; a reordered query would shift
            // every field below.
            final int _cursorIndexOfRowId = 0;
            final int _cursorIndexOfThreatId = 1;
            final int _cursorIndexOfDetail = 2;
            final int _cursorIndexOfCategory = 3;
            final int _cursorIndexOfTimestamp = 4;
            final int _cursorIndexOfResponseKind = 5;
            final int _cursorIndexOfClassification = 6;
            final int _cursorIndexOfFirmwareContext = 7;
            // Sized to the cursor's row count so the list does not grow while rows are appended.
            final ArrayList<RootDetectionEntry> _result = new ArrayList<RootDetectionEntry>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final RootDetectionEntry _item = new RootDetectionEntry();
                final long _tmpRowId;
                _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
                _item.rowId = _tmpRowId;
                final long _tmpThreatId;
                _tmpThreatId = _cursor.getLong(_cursorIndexOfThreatId);
                _item.threatId = _tmpThreatId;
                final String _tmpDetail;
                // Detail is nullable: a SQL NULL becomes a Java null rather than an empty string.
                if (_cursor.isNull(_cursorIndexOfDetail)) {
                    _tmpDetail = null;
                } else {
                    _tmpDetail = _cursor.getString(_cursorIndexOfDetail);
                }
                _item.detail = _tmpDetail;
                final RootDetectionStatus.Category _tmpCategory;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfCategory)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfCategory);
                }
                // Category is stored as its enum constant name and mapped back with valueOf, so a
                // stored name that matches no constant throws IllegalArgumentException.
                _tmpCategory = RootDetectionStatus.Category.valueOf(_tmp);
                _item.category = _tmpCategory;
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _item.timestamp = _tmpTimestamp;
                final ResponseKind _tmpResponseKind;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfResponseKind);
                // Rebuilt from the stored integer with ResponseKind.create, the reverse of the
                // getID used when binding.
                _tmpResponseKind = ResponseKind.create(_tmp_1);
                _item.responseKind = _tmpResponseKind;
                final AnomalousFirmwareClassification _tmpClassification;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfClassification);
                // Classification is an integer code: 1 gives JAILBREAK, 2 gives
                // ACCESS_CONTROL_VIOLATION, and any other value, such as 0 or 7, falls through to
                // the unknown constant, so unexpected codes never throw.
                _tmpClassification = _tmp_2 == 1 ? AnomalousFirmwareClassification.JAILBREAK
                        : _tmp_2 == 2 ? AnomalousFirmwareClassification.ACCESS_CONTROL_VIOLATION
                        : AnomalousFirmwareClassification.ANOMALOUS_FIRMWARE_CLASSIFICATION_UNKNOWN;
                _item.classification = _tmpClassification;
                final byte[] _tmpFirmwareContext;
                if (_cursor.isNull(_cursorIndexOfFirmwareContext)) {
                    _tmpFirmwareContext = null;
                } else {
                    _tmpFirmwareContext = _cursor.getBlob(_cursorIndexOfFirmwareContext);
                }
                // The raw blob, or null for a NULL column, is passed to decodeContext, which
                // produces the value stored in firmwareContext.
                _item.firmwareContext = AnomalousFirmwareContextDecoder.decodeContext(_tmpFirmwareContext);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the pooled RoomSQLiteQuery in finally returns both
            // even when converting a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public ArrayList<AnomalousFirmwareClassification> findClassificationsByResponseKind(final ResponseKind kind) {
        final String _sql = NativeCore.decode(151476490);
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Binds the kind's numeric id, the same form that ResponseKind.create converts back when
        // rows are read.
        _statement.bindLong(_argIndex, kind.getID());
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false);
        try {
            final ArrayList<AnomalousFirmwareClassification> _result =
                    new ArrayList<AnomalousFirmwareClassification>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final int _tmp;
                // Only column 0 is read, so the decoded query must put the classification code
                // first.
                _tmp = _cursor.getInt(0);
                _result.add(_tmp == 1 ? AnomalousFirmwareClassification.JAILBREAK
                        : _tmp == 2 ? AnomalousFirmwareClassification.ACCESS_CONTROL_VIOLATION
                        : AnomalousFirmwareClassification.ANOMALOUS_FIRMWARE_CLASSIFICATION_UNKNOWN);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public ArrayList<RootDetectionEntry> findByCategory(final RootDetectionStatus.Category category) {
        final String _sql = NativeCore.decode(1691670179);
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The category is bound using toString but read back using valueOf, so the two match only
        // while the enum's toString returns the constant name.
        String _tmp = category.toString();
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, _tmp);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false);
        try {
            final int _cursorIndexOfRowId = 0;
            final int _cursorIndexOfThreatId = 1;
            final int _cursorIndexOfDetail = 2;
            final int _cursorIndexOfCategory = 3;
            final int _cursorIndexOfTimestamp = 4;
            final int _cursorIndexOfResponseKind = 5;
            final int _cursorIndexOfClassification = 6;
            final int _cursorIndexOfFirmwareContext = 7;
            final ArrayList<RootDetectionEntry> _result = new ArrayList<RootDetectionEntry>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final RootDetectionEntry _item = new RootDetectionEntry();
                final long _tmpRowId;
                _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
                _item.rowId = _tmpRowId;
                final long _tmpThreatId;
                _tmpThreatId = _cursor.getLong(_cursorIndexOfThreatId);
                _item.threatId = _tmpThreatId;
                final String _tmpDetail;
                if (_cursor.isNull(_cursorIndexOfDetail)) {
                    _tmpDetail = null;
                } else {
                    _tmpDetail = _cursor.getString(_cursorIndexOfDetail);
                }
                _item.detail = _tmpDetail;
                final RootDetectionStatus.Category _tmpCategory;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfCategory)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfCategory);
                }
                _tmpCategory = RootDetectionStatus.Category.valueOf(_tmp_1);
                _item.category = _tmpCategory;
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _item.timestamp = _tmpTimestamp;
                final ResponseKind _tmpResponseKind;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfResponseKind);
                _tmpResponseKind = ResponseKind.create(_tmp_2);
                _item.responseKind = _tmpResponseKind;
                final AnomalousFirmwareClassification _tmpClassification;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfClassification);
                _tmpClassification = _tmp_3 == 1 ? AnomalousFirmwareClassification.JAILBREAK
                        : _tmp_3 == 2 ? AnomalousFirmwareClassification.ACCESS_CONTROL_VIOLATION
                        : AnomalousFirmwareClassification.ANOMALOUS_FIRMWARE_CLASSIFICATION_UNKNOWN;
                _item.classification = _tmpClassification;
                final byte[] _tmpFirmwareContext;
                if (_cursor.isNull(_cursorIndexOfFirmwareContext)) {
                    _tmpFirmwareContext = null;
                } else {
                    _tmpFirmwareContext = _cursor.getBlob(_cursorIndexOfFirmwareContext);
                }
                _item.firmwareContext = AnomalousFirmwareContextDecoder.decodeContext(_tmpFirmwareContext);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public RootDetectionEntry findByIdAndCategory(final long id, final RootDetectionStatus.Category category) {
        final String _sql = NativeCore.decode(1910260265);
        // Two bind slots, one for each argument bound below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        _argIndex = 2;
        String _tmp = category.toString();
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, _tmp);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false);
        try {
            final int _cursorIndexOfRowId = 0;
            final int _cursorIndexOfThreatId = 1;
            final int _cursorIndexOfDetail = 2;
            final int _cursorIndexOfCategory = 3;
            final int _cursorIndexOfTimestamp = 4;
            final int _cursorIndexOfResponseKind = 5;
            final int _cursorIndexOfClassification = 6;
            final int _cursorIndexOfFirmwareContext = 7;
            final RootDetectionEntry _result;
            // If moveToFirst returns false nothing matched and the method returns null, so callers
            // must handle null; rows after the first are ignored.
            if (_cursor.moveToFirst()) {
                _result = new RootDetectionEntry();
                final long _tmpRowId;
                _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
                _result.rowId = _tmpRowId;
                final long _tmpThreatId;
                _tmpThreatId = _cursor.getLong(_cursorIndexOfThreatId);
                _result.threatId = _tmpThreatId;
                final String _tmpDetail;
                if (_cursor.isNull(_cursorIndexOfDetail)) {
                    _tmpDetail = null;
                } else {
                    _tmpDetail = _cursor.getString(_cursorIndexOfDetail);
                }
                _result.detail = _tmpDetail;
                final RootDetectionStatus.Category _tmpCategory;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfCategory)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfCategory);
                }
                _tmpCategory = RootDetectionStatus.Category.valueOf(_tmp_1);
                _result.category = _tmpCategory;
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _result.timestamp = _tmpTimestamp;
                final ResponseKind _tmpResponseKind;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfResponseKind);
                _tmpResponseKind = ResponseKind.create(_tmp_2);
                _result.responseKind = _tmpResponseKind;
                final AnomalousFirmwareClassification _tmpClassification;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfClassification);
                _tmpClassification = _tmp_3 == 1 ? AnomalousFirmwareClassification.JAILBREAK
                        : _tmp_3 == 2 ? AnomalousFirmwareClassification.ACCESS_CONTROL_VIOLATION
                        : AnomalousFirmwareClassification.ANOMALOUS_FIRMWARE_CLASSIFICATION_UNKNOWN;
                _result.classification = _tmpClassification;
                final byte[] _tmpFirmwareContext;
                if (_cursor.isNull(_cursorIndexOfFirmwareContext)) {
                    _tmpFirmwareContext = null;
                } else {
                    _tmpFirmwareContext = _cursor.getBlob(_cursorIndexOfFirmwareContext);
                }
                _result.firmwareContext = AnomalousFirmwareContextDecoder.decodeContext(_tmpFirmwareContext);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int count() {
        final String _sql = NativeCore.decode(1391499457);
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int countByResponseKind(final ResponseKind kind) {
        final String _sql = NativeCore.decode(1091418847);
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, kind.getID());
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
