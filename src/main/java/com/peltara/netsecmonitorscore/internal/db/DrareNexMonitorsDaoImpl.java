/*
 * Maps threat rows to AdvancedNetworkThreat objects and back for Room. Each of the three read
 * methods acquires a pooled RoomSQLiteQuery, reads twelve cursor columns by fixed index and builds
 * objects the same way. The two writes go through AdvancedNetworkThreatInsertAdapter and
 * SetThreatResolvedStatement inside a transaction. Columns are read in order id, guid, monitor
 * type, network type, classification, network id, detected time, closed time, assessment id,
 * response, policy version and network name, which is the order the insert adapter binds. Every
 * method blocks and releases its cursor and statement in finally.
 */
package com.peltara.netsecmonitorscore.internal.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import com.peltara.bluffdale.enums.Response;
import com.peltara.netsecmonitorscore.AdvancedNetworkThreat;
import com.peltara.netsecmonitorscore.internal.DrareNexMonitorType;
import com.peltara.netsecmonitorscore.internal.NetworkType;

import java.util.ArrayList;

import androidx.room.util.DBUtil;

import app.strings.NativeCore;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class DrareNexMonitorsDaoImpl implements DrareNexMonitorsDao {
    public final NetworkSecurityMonitorsDatabase_Impl __db;
    /**
     * The insert adapter and the shared update statement are created once per DAO and reused on
     * each call.
     */
    public final AdvancedNetworkThreatInsertAdapter __insertionAdapterOfAdvancedNetworkThreat;
    public final SetThreatResolvedStatement __updateAdapterOfSetThreatResolvedStatement;

    public DrareNexMonitorsDaoImpl(NetworkSecurityMonitorsDatabase_Impl __db2) {
        this.__db = __db2;
        this.__insertionAdapterOfAdvancedNetworkThreat = new AdvancedNetworkThreatInsertAdapter(__db2);
        this.__updateAdapterOfSetThreatResolvedStatement = new SetThreatResolvedStatement(__db2);
    }

    @Override // com.peltara.netsecmonitorscore.internal.db.DrareNexMonitorsDao
    public final ArrayList<AdvancedNetworkThreat> getActiveThreats() {
        // Query text comes from NativeCore.d; the 0 means it has no bound parameters. The
        // statement comes from Room's pool and must be released, which the finally block does.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(NativeCore.d(1614333404), 0);
        this.__db.assertNotSuspendingTransaction();
        // false tells DBUtil not to copy the cursor before returning it.
        Cursor _cursor = DBUtil.query(this.__db, _statement, false);
        try {
            // getCount sizes the list so it never grows; an empty result gives an empty list,
            // never null.
            ArrayList<AdvancedNetworkThreat> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Indices are fixed, so the query must return the columns in exactly this order,
                // with the row id at column 0.
                String _tmpThreatGuid = _cursor.isNull(1) ? null : _cursor.getString(1);
                // Unlike the client response below, a failure from valueOf is not caught here, so
                // it leaves the method after finally has closed the cursor.
                DrareNexMonitorType _tmpMDrareNexMonitorType = DrareNexMonitorType.valueOf(_cursor.isNull(2) ? null : _cursor.getString(2));
                NetworkType _tmpMNetworkType = NetworkType.valueOf(_cursor.isNull(3) ? null : _cursor.getString(3));
                String _tmpMClassification = _cursor.isNull(4) ? null : _cursor.getString(4);
                int _tmpMNetworkId = _cursor.getInt(5);
                long _tmpMDetectedAt = _cursor.getLong(6);
                long _tmpMClosedAt = _cursor.getLong(7);
                // The isNull check keeps SQL NULL as a null Long instead of turning it into 0.
                Long _tmpMAssessmentId = _cursor.isNull(8) ? null : Long.valueOf(_cursor.getLong(8));
                Response _tmpMClientResponse = null;
                // A stored response name with no matching Response constant leaves the field null
                // instead of failing the row.
                String _tmp = _cursor.isNull(9) ? null : _cursor.getString(9);
                if (_tmp != null) {
                    try {
                        _tmpMClientResponse = Response.valueOf(_tmp);
                    } catch (IllegalArgumentException e) {
                        // unknown value leaves the response null
                    }
                }
                Long _tmpMPolicyVersion = _cursor.isNull(10) ? null : Long.valueOf(_cursor.getLong(10));
                // Constructor order differs from column order: the network id (column 5) is the
                // fourth argument and the guid (column 1) is the fifth.
                AdvancedNetworkThreat _item = new AdvancedNetworkThreat(_tmpMDrareNexMonitorType, _tmpMNetworkType, _tmpMClassification, _tmpMNetworkId, _tmpThreatGuid, _tmpMDetectedAt, _tmpMClosedAt, _tmpMAssessmentId, _tmpMClientResponse, _tmpMPolicyVersion, _cursor.isNull(11) ? null : _cursor.getString(11));
                // mId is not a constructor argument, so it is set afterwards from column 0.
                _item.mId = _cursor.getLong(0);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor before releasing the statement returns the statement to the pool
            // even when mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override // com.peltara.netsecmonitorscore.internal.db.DrareNexMonitorsDao
    public final ArrayList<AdvancedNetworkThreat> getResolvedThreats() {
        // Only the query text differs from getActiveThreats; the row mapping is the same.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(NativeCore.d(513687297), 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false);
        try {
            ArrayList<AdvancedNetworkThreat> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmpThreatGuid = _cursor.isNull(1) ? null : _cursor.getString(1);
                DrareNexMonitorType _tmpMDrareNexMonitorType = DrareNexMonitorType.valueOf(_cursor.isNull(2) ? null : _cursor.getString(2));
                NetworkType _tmpMNetworkType = NetworkType.valueOf(_cursor.isNull(3) ? null : _cursor.getString(3));
                String _tmpMClassification = _cursor.isNull(4) ? null : _cursor.getString(4);
                int _tmpMNetworkId = _cursor.getInt(5);
                long _tmpMDetectedAt = _cursor.getLong(6);
                long _tmpMClosedAt = _cursor.getLong(7);
                Long _tmpMAssessmentId = _cursor.isNull(8) ? null : Long.valueOf(_cursor.getLong(8));
                Response _tmpMClientResponse = null;
                String _tmp = _cursor.isNull(9) ? null : _cursor.getString(9);
                if (_tmp != null) {
                    try {
                        _tmpMClientResponse = Response.valueOf(_tmp);
                    } catch (IllegalArgumentException e) {
                        // unknown value leaves the response null
                    }
                }
                Long _tmpMPolicyVersion = _cursor.isNull(10) ? null : Long.valueOf(_cursor.getLong(10));
                AdvancedNetworkThreat _item = new AdvancedNetworkThreat(_tmpMDrareNexMonitorType, _tmpMNetworkType, _tmpMClassification, _tmpMNetworkId, _tmpThreatGuid, _tmpMDetectedAt, _tmpMClosedAt, _tmpMAssessmentId, _tmpMClientResponse, _tmpMPolicyVersion, _cursor.isNull(11) ? null : _cursor.getString(11));
                _item.mId = _cursor.getLong(0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override // com.peltara.netsecmonitorscore.internal.db.DrareNexMonitorsDao
    public final AdvancedNetworkThreat getThreatById(long id) {
        // One parameter, bound to the threat id at position 1.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(NativeCore.d(1958726144), 1);
        _statement.bindLong(1, id);
        this.__db.assertNotSuspendingTransaction();
        AdvancedNetworkThreat advancedNetworkThreat = null;
        Cursor _cursor = DBUtil.query(this.__db, _statement, false);
        try {
            // Only the first row is read, and any others are ignored; with no rows the method
            // returns null.
            if (_cursor.moveToFirst()) {
                String _tmpThreatGuid = _cursor.isNull(1) ? null : _cursor.getString(1);
                DrareNexMonitorType _tmpMDrareNexMonitorType = DrareNexMonitorType.valueOf(_cursor.isNull(2) ? null : _cursor.getString(2));
                NetworkType _tmpMNetworkType = NetworkType.valueOf(_cursor.isNull(3) ? null : _cursor.getString(3));
                String _tmpMClassification = _cursor.isNull(4) ? null : _cursor.getString(4);
                int _tmpMNetworkId = _cursor.getInt(5);
                long _tmpMDetectedAt = _cursor.getLong(6);
                long _tmpMClosedAt = _cursor.getLong(7);
                Long _tmpMAssessmentId = _cursor.isNull(8) ? null : Long.valueOf(_cursor.getLong(8));
                Response _tmpMClientResponse = null;
                String _tmp = _cursor.isNull(9) ? null : _cursor.getString(9);
                if (_tmp != null) {
                    try {
                        _tmpMClientResponse = Response.valueOf(_tmp);
                    } catch (IllegalArgumentException e) {
                        // unknown value leaves the response null
                    }
                }
                Long _tmpMPolicyVersion = _cursor.isNull(10) ? null : Long.valueOf(_cursor.getLong(10));
                advancedNetworkThreat = new AdvancedNetworkThreat(_tmpMDrareNexMonitorType, _tmpMNetworkType, _tmpMClassification, _tmpMNetworkId, _tmpThreatGuid, _tmpMDetectedAt, _tmpMClosedAt, _tmpMAssessmentId, _tmpMClientResponse, _tmpMPolicyVersion, _cursor.isNull(11) ? null : _cursor.getString(11));
                advancedNetworkThreat.mId = _cursor.getLong(0);
            }
            return advancedNetworkThreat;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override // com.peltara.netsecmonitorscore.internal.db.DrareNexMonitorsDao
    public final long insertThreat(AdvancedNetworkThreat threat) {
        this.__db.assertNotSuspendingTransaction();
        // If insertAndReturnId throws, setTransactionSuccessful is skipped, so endTransaction
        // rolls the insert back.
        this.__db.beginTransaction();
        try {
            // Returns the new row id, or -1 when the insert fails; DrareNexMonitorsDbAccessorImpl
            // turns -1 into a null URI.
            long _result = this.__insertionAdapterOfAdvancedNetworkThreat.insertAndReturnId(threat);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.peltara.netsecmonitorscore.internal.db.DrareNexMonitorsDao
    public final int updateResolvedAt(long resolvedAt, long id) {
        this.__db.assertNotSuspendingTransaction();
        // Takes the shared compiled update; it must be handed back through release in finally.
        SupportSQLiteStatement _stmt = this.__updateAdapterOfSetThreatResolvedStatement.acquire();
        // The resolve time is parameter 1 and the threat id parameter 2, to match the placeholders
        // in SetThreatResolvedStatement's query.
        _stmt.bindLong(1, resolvedAt);
        _stmt.bindLong(2, id);
        this.__db.beginTransaction();
        try {
            // Returns the number of rows changed: 0 if no row has that id.
            int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
            // Release comes after endTransaction so the statement is only reused once this update
            // is finished.
            this.__updateAdapterOfSetThreatResolvedStatement.release(_stmt);
        }
    }
}
