/*
 * Room insertion adapter that writes a RootDetectionEntry through the decoded insert statement,
 * binding eight parameters in a fixed order.
 */
package com.peltara.rootdetectioncore.internal.db;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.peltara.bluffdale.messages.security.AnomalousFirmwareEvent;
import org.slf4j.Logger;

import app.strings.NativeCore;

public final class RootDetectionEntryInsertAdapter extends EntityInsertionAdapter {
    public RootDetectionEntryInsertAdapter(final RootDetectionDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return NativeCore.decode(1783243336);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object o) {
        RootDetectionEntry value = (RootDetectionEntry) o;
        // Positions 1 to 8 must follow the placeholder order of the query that createQuery
        // returns.
        statement.bindLong(1, value.rowId);
        statement.bindLong(2, value.threatId);
        if (value.detail == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, value.detail);
        }
        // Touches the converter's logger, which initialises its class.
        Logger converterLogger = AnomalousFirmwareContextDecoder.logger;
        // category is dereferenced here, as are responseKind and classification below, so all
        // three must be non-null; the null checks cover only the converted results.
        String _tmp = value.category.toString();
        if (_tmp == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, _tmp);
        }
        statement.bindLong(5, value.timestamp);
        // Enums are stored as their numeric id and value, not by name.
        statement.bindLong(6, value.responseKind.getID());
        statement.bindLong(7, value.classification.getValue());
        // The firmware context is stored as its encoded bytes, which
        // AnomalousFirmwareContextDecoder turns back into a Context.
        byte[] _tmp_1 = AnomalousFirmwareEvent.Context.ADAPTER.encode(value.firmwareContext);
        if (_tmp_1 == null) {
            statement.bindNull(8);
        } else {
            statement.bindBlob(8, _tmp_1);
        }
    }
}
