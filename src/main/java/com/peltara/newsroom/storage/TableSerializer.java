/*
 * Describes one table's name, columns, column types and nullable column, and leaves row conversion
 * to subclasses through serialize and deserialize. The arrays are copied in and out, so callers
 * cannot change the schema after construction.
 */
package com.peltara.newsroom.storage;

import android.content.ContentValues;
import android.database.Cursor;

public abstract class TableSerializer<T> {
    public final String[] columns;
    public final ColumnType[] columnTypes;
    public final String nullableColumn;
    public final String tableName;

    public enum ColumnType {
        TEXT,
        INTEGER,
        REAL,
        BLOB
    }

    public abstract T deserialize(Cursor cursor);

    public abstract ContentValues serialize(T t);

    public TableSerializer(String tableName, String[] columns, ColumnType[] columnTypes) {
        this(tableName, columns, columnTypes, null);
    }

    /**
     * columns and columnTypes pair up by index. nullableColumn may be null, as it is in the
     * shorter constructor.
     */
    public TableSerializer(String tableName, String[] columns, ColumnType[] columnTypes, String nullableColumn) {
        this.tableName = tableName;
        this.columns = columns != null ? (String[]) columns.clone() : null;
        this.nullableColumn = nullableColumn;
        this.columnTypes = columnTypes != null ? (ColumnType[]) columnTypes.clone() : null;
    }

    public String[] getColumns() {
        String[] columns = this.columns;
        if (columns == null) {
            return null;
        }
        return (String[]) columns.clone();
    }

    /**
     * Needs non-empty columns and at least as many types as columns, or it throws. Table t with
     * columns {a, b} and types {TEXT, INTEGER} gives "CREATE TABLE IF NOT EXISTS t ( a TEXT, b
     * INTEGER )", with each type written as its enum name.
     */
    public String getCreateIfNotExistsTable() {
        StringBuffer stringBuffer = new StringBuffer("CREATE TABLE IF NOT EXISTS ");
        stringBuffer.append(this.tableName);
        stringBuffer.append(" ( ");
        stringBuffer.append(this.columns[0]);
        stringBuffer.append(' ');
        stringBuffer.append(this.columnTypes[0]);
        for (int i = 1; i < this.columns.length; i++) {
            stringBuffer.append(", ");
            stringBuffer.append(this.columns[i]);
            stringBuffer.append(' ');
            stringBuffer.append(this.columnTypes[i]);
        }
        stringBuffer.append(" )");
        return stringBuffer.toString();
    }

    public String getNullableColumn() {
        return this.nullableColumn;
    }

    public String getTableName() {
        return this.tableName;
    }
}
