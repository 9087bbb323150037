/*
 * Supplies the update SQL and binds each BreachSummary for BreachDaoImpl.update, which returns the
 * summed count of changed rows.
 */
package com.peltara.identityprotectionhostedcore.internal.breach.db;

import app.strings.NativeCore;

public final class BreachUpdateAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
    public BreachUpdateAdapter(BreachDatabase_Impl __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        return NativeCore.getString(342056163);
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object item) {
        BreachSummary entity = (BreachSummary) item;
        String _tmp;
        _tmp = entity.name;
        if (_tmp == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, _tmp);
        }
        final int _tmp_1;
        _tmp_1 = entity.enabled ? 1 : 0;
        statement.bindLong(2, _tmp_1);
        statement.bindLong(3, entity.timestamp);
        String _tmp_2;
        _tmp_2 = entity.value;
        if (_tmp_2 == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, _tmp_2);
        }
        String _tmp_3;
        // Name is bound a second time at position 5, so a summary named "x" puts "x" into both
        // placeholder 1 and placeholder 5.
        _tmp_3 = entity.name;
        if (_tmp_3 == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, _tmp_3);
        }
    }
}
