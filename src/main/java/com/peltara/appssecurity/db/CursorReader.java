package com.peltara.appssecurity.db;

import text.StringBuilders;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.peltara.androidcommons.AndroidCommonsComponent;
import com.peltara.commonplatform.Components;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.HashMap;


import app.strings.NativeCore;

/**
 * abstract class to parse decodable type of T from cursor.
 *
 */
public abstract class CursorReader<T> {

    public static final Logger logger = LoggerFactory.getLogger(CursorReader.class);

    public final HashMap<String, Integer> columnIndexes = new HashMap<String, Integer>();
    public final Cursor cursor;


    public CursorReader(Cursor cursor){
        super();

        if (cursor == null) throw new NullPointerException("Cursor cannot be null.");
        this.cursor = cursor;
    }

    /**
     * Finalizes this object to check that the cursor was closed.
     */
    @Override
    public final void finalize() throws Throwable {
        if (cursor != null && cursor.isClosed() == false) {
            if (Components.from(AndroidCommonsComponent.class).buildInfo().isDebug()) {
                logger.warn(NativeCore.lookup(1194741601) + this);
            }
            cursor.close();
        }
        super.finalize();
    }

    /**
     * @return a string built from the column names of the cursor.
     */
    @Override
    public final String toString() {
        String string = NativeCore.lookup(1335165105);
        for (String column: cursor.getColumnNames()) {
            string = StringBuilders.appendAndBuild(StringBuilders.startStringBuilder(string), column, NativeCore.lookup(1661918868));
        }
        return string;
    }

    /**
     * Returns the index of the column in the cursor.
     *
     * @param columnName The name of the column.
     * @return The index or null if it is not found.
     */
    public final Integer getColumnIndex(String columnName)
    {
        if (columnIndexes.containsKey(columnName) == false)
        {
            columnIndexes.put(columnName, cursor.getColumnIndex(columnName));
        }
        return columnIndexes.get(columnName) == -1 ? null : columnIndexes.get(columnName);
    }

    /**
     * Returns the value of the column in the cursor.
     *
     * @param columnName The name of the column.
     * @return The value or null.
     */
    public final String getString(String columnName)
    {
        Integer index = getColumnIndex(columnName);
        if (index == null)
        {
            logger.getClass();
            return null;
        }
        return cursor.getString(index);
    }

    /**
     * Returns the value of the column in the cursor.
     *
     * @param columnName The name of the column.
     * @return The value or null.
     */
    public final Integer getInt(String columnName)
    {
        Integer index = getColumnIndex(columnName);
        if (index == null)
        {
            logger.getClass();
            return null;
        }
        return cursor.getInt(index);
    }

    /**
     * Reads all of the rows into T values.
     *
     * @return A list of rows.
     */
    public final ArrayList<T> readAll()
    {
        ArrayList<T> list = new ArrayList<T>();
        try {
            if (this.cursor.moveToFirst()) {
                do {
                    list.add(readRow());
                } while (this.cursor.moveToNext());
            }
        } catch (SQLiteException e) {
            logger.error("Cursor exception", e);
        }
        return list;
    }

    /**
     * Reads the first row into a T object.
     *
     * @return T value or null.
     */
    public final T readFirst()
    {
        T returnObj =  null;
        try {
            if (this.cursor.moveToFirst()) {
                returnObj = readRow();
            }
        }
        catch (SQLiteException e) {
            logger.error("Cursor exception", e);
        }
        return returnObj;
    }

    /**
     * Reads current row into a T object.
     *
     * @return T value or null.
     */
    public abstract T readRow();
}
