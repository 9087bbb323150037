/*
 * Supplies the insert SQL and binds one BreachDetail per row for BreachDaoImpl.insert.
 */
package com.peltara.identityprotectionhostedcore.internal.breach.db;

import app.strings.NativeCore;

public final class BreachInsertAdapter extends androidx.room.EntityInsertionAdapter {
    public BreachInsertAdapter(BreachDatabase_Impl __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        return NativeCore.getString(1086736137);
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object item) {
        BreachDetail entity = (BreachDetail) item;
        String _tmp;
        _tmp = entity.name;
        if (_tmp == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, _tmp);
        }
        final int _tmp_1;
        // SQLite has no boolean type, so enabled is stored as an integer: true becomes 1, false
        // becomes 0.
        _tmp_1 = entity.enabled ? 1 : 0;
        statement.bindLong(2, _tmp_1);
        statement.bindLong(3, entity.timestamp);

        String _tmp_2;
        _tmp_2 = entity.value;
        // A null value binds as SQL NULL, which getAll and getById read back as null.
        if (_tmp_2 == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, _tmp_2);
        }
    }
}
