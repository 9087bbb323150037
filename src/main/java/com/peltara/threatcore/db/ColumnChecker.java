/*
 * Reports whether a table has a column by querying it with no projection, so the cursor carries
 * every column, then looking up the column's index; any exception yields false.
 */
package com.peltara.threatcore.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.strings.NativeCore;

public final class ColumnChecker {

    public static boolean hasColumn(SQLiteDatabase db, String table, String column) {
        try (Cursor cursor = db.query(table, null, null, null, null, null, null, NativeCore.get(620939378))) {
            return cursor.getColumnIndex(column) != -1;
        }catch (Exception e) {
            return false;
        }
    }
}
