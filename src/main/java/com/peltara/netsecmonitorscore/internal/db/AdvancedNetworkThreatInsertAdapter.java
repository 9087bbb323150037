/*
 * Binds an AdvancedNetworkThreat to the twelve positional parameters of the insert statement that
 * Room prepares from createQuery; DrareNexMonitorsDaoImpl.insertThreat drives it through
 * insertAndReturnId inside a transaction. Parameters 1 to 12 follow the same field order as cursor
 * columns 0 to 11 in the DAO's reads, so that order, the query text and the DAO have to change
 * together.
 */
package com.peltara.netsecmonitorscore.internal.db;

import androidx.room.EntityInsertionAdapter;

import com.peltara.bluffdale.enums.Response;
import com.peltara.netsecmonitorscore.AdvancedNetworkThreat;

import app.strings.NativeCore;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class AdvancedNetworkThreatInsertAdapter extends EntityInsertionAdapter {
    public AdvancedNetworkThreatInsertAdapter(NetworkSecurityMonitorsDatabase_Impl __db) {
        super(__db);
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final String createQuery() {
        return NativeCore.d(1515999217);
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement statement, Object o) {
        AdvancedNetworkThreat value = (AdvancedNetworkThreat) o;
        // mId goes to parameter 1 as it stands.
        statement.bindLong(1, value.mId);
        if (value.mThreatGuid == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, value.mThreatGuid);
        }
        // toString is called directly on the monitor type, and on the network type below, so both
        // must be non-null; the null branch only covers a null toString result. The DAO reads this
        // text back with valueOf, so toString must return the value's name for the row to load
        // again.
        String tmp = value.mDrareNexMonitorType.toString();
        if (tmp == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, tmp);
        }
        String tmp2 = value.mNetworkType.toString();
        if (tmp2 == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, tmp2);
        }
        if (value.mClassification == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, value.mClassification);
        }
        // Primitive fields are always bound as numbers; the int network id is widened to long.
        statement.bindLong(6, value.mNetworkId);
        statement.bindLong(7, value.mDetectedAt);
        statement.bindLong(8, value.mClosedAt);
        if (value.mAssessmentId == null) {
            statement.bindNull(9);
        } else {
            statement.bindLong(9, value.mAssessmentId);
        }
        Response response = value.mClientResponse;
        // Unlike the two type fields, a null client response is allowed and is stored as SQL NULL.
        String _tmp = response != null ? response.toString() : null;
        if (_tmp == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, _tmp);
        }
        if (value.mPolicyVersion == null) {
            statement.bindNull(11);
        } else {
            statement.bindLong(11, value.mPolicyVersion);
        }
        if (value.mNetworkName == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, value.mNetworkName);
        }
    }
}
