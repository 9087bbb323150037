/*
 * Converts between sha1 strings and rows of a one-column TEXT table used for the persisted sha1
 * collection. serialize casts its argument to String, so any other type throws ClassCastException.
 * deserialize reads the string back by column name from the cursor's current row.
 */
package com.peltara.acquisition;

import android.content.ContentValues;
import android.database.Cursor;

import com.peltara.newsroom.storage.TableSerializer;

import app.strings.H_2;

public final class Sha1Serializer extends TableSerializer
{
    public static final String[] COLUMNS = new String[] { H_2.d(1720341722) };
    public static final ColumnType[] COLUMN_TYPES = new ColumnType[] { ColumnType.TEXT };

    public Sha1Serializer()
    {
        super(H_2.d(603205441), COLUMNS, COLUMN_TYPES);
    }

    @Override
    public ContentValues serialize(Object t)
    {
        String sha1 = (String)t;
        ContentValues cv = new ContentValues();
        cv.put(H_2.d(990579289), sha1);
        return cv;
    }

    @Override
    public Object deserialize(Cursor cursor)
    {
        return cursor.getString(cursor.getColumnIndex(H_2.d(1104538401)));
    }
}
