package com.peltara.netsecmonitorscore.internal.db;

import androidx.room.EntityInsertionAdapter;

import com.peltara.bluffdale.enums.Response;
import com.peltara.netsecmonitorscore.AdvancedNetworkThreat;

import app.strings.NativeCore;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Bind position n carries the field the DAO reads from cursor column n-1, so positions 1 to 12
 * must follow the same order as the query.
 */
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
        statement.i0(1, value.mId);
        if (value.mThreatGuid == null) {
            statement.w0(2);
        } else {
            statement.V(2, value.mThreatGuid);
        }
        // Monitor and network types are stored as their toString text, which is what valueOf
        // parses when the row is read back.
        String tmp = value.mDrareNexMonitorType.toString();
        if (tmp == null) {
            statement.w0(3);
        } else {
            statement.V(3, tmp);
        }
        String tmp2 = value.mNetworkType.toString();
        if (tmp2 == null) {
            statement.w0(4);
        } else {
            statement.V(4, tmp2);
        }
        if (value.mClassification == null) {
            statement.w0(5);
        } else {
            statement.V(5, value.mClassification);
        }
        statement.i0(6, value.mNetworkId);
        statement.i0(7, value.mDetectedAt);
        statement.i0(8, value.mClosedAt);
        if (value.mAssessmentId == null) {
            statement.w0(9);
        } else {
            statement.i0(9, value.mAssessmentId);
        }
        Response response = value.mClientResponse;
        // A null response takes the same branch as the other null fields instead of calling
        // toString on it.
        String _tmp = response != null ? response.toString() : null;
        if (_tmp == null) {
            statement.w0(10);
        } else {
            statement.V(10, _tmp);
        }
        if (value.mPolicyVersion == null) {
            statement.w0(11);
        } else {
            statement.i0(11, value.mPolicyVersion);
        }
        if (value.mNetworkName == null) {
            statement.w0(12);
        } else {
            statement.V(12, value.mNetworkName);
        }
    }
}
