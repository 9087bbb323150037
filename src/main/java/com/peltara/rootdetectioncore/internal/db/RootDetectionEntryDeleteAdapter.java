/*
 * Room deletion adapter for RootDetectionEntry: createQuery supplies decoded SQL, and bind fills
 * its single parameter from the entry.
 */
package com.peltara.rootdetectioncore.internal.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.strings.NativeCore;

public final class RootDetectionEntryDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public RootDetectionEntryDeleteAdapter(final RootDetectionDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return NativeCore.decode(9352802);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object o) {
        RootDetectionEntry value = (RootDetectionEntry) o;
        // Only rowId is bound, so the entry is matched by row id alone; its other fields do not
        // affect the delete.
        statement.bindLong(1, value.rowId);
    }
}
