/*
 * Supplies the delete SQL and binds each BreachDetail for it; BreachDaoImpl.delete runs it through
 * handleMultiple.
 */
package com.peltara.identityprotectionhostedcore.internal.breach.db;

import app.strings.NativeCore;

public final class BreachDeleteAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
    public BreachDeleteAdapter(BreachDatabase_Impl __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        return NativeCore.getString(919982231);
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
    }
}
