/*
 * Maps one row of a SQLite cache table (row id, URL text, content blob) to a value object and
 * back. Rows are read through a Cursor by column name, written with insert, and fetched in bulk by
 * findByKey and findByPrefix. Both finders use the columnNames projection, so each result row can
 * feed the Cursor constructor. Content arrays are copied on construction and again on insert, so
 * changing an array passed in does not change the record.
 */
package com.peltara.newsroom.storage;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.peltara.androidcommons.util.IOUtils;

import java.nio.charset.Charset;
import java.util.ArrayList;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import text.StringBuilders;
import app.strings.NativeCore;

public final class CacheRecord {
    /**
     * Projection shared by both finders; its order does not matter to the Cursor constructor,
     * which looks columns up by name.
     */
    public static final String[] columnNames = {NativeCore.d(1817030043), NativeCore.d(423663364), NativeCore.d(643419568)};
    /**
     * Used by toString to turn the content bytes into text.
     */
    public static final Charset charset = Charset.forName(NativeCore.d(194724836));
    public final byte[] content;
    public final Long rowId;
    public final String url;

    public CacheRecord(Long rowId, String url, byte[] content) {
        this.rowId = rowId;
        this.url = url;
        this.content = content == null ? null : (byte[]) content.clone();
    }

    @SuppressLint({"Range"})
    public CacheRecord(Cursor cursor) {
        // getColumnIndex can return -1, which Android's Range lint flags when it is passed to the
        // typed getters.
        this(Long.valueOf(cursor.getLong(cursor.getColumnIndex(NativeCore.d(1435050729)))), cursor.getString(cursor.getColumnIndex(NativeCore.d(1426963438))), cursor.getBlob(cursor.getColumnIndex(NativeCore.d(1596059685))));
    }

    /**
     * Only the URL and a copy of the content are written, and the row id is left to the table.
     * Conflict algorithm 5 is SQLiteDatabase.CONFLICT_REPLACE, so an insert that breaks a
     * constraint replaces the existing row.
     */
    public static void insert(SQLiteDatabase database, CacheRecord cacheRecord) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(NativeCore.d(1766673622), cacheRecord.url);
        byte[] content = cacheRecord.content;
        byte[] contentCopy = null;
        if (content != null) {
            contentCopy = (byte[]) content.clone();
        }
        contentValues.put(NativeCore.d(1691962626), contentCopy);
        database.insertWithOnConflict(NativeCore.d(405908782), null, contentValues, 5);
    }

    /**
     * Runs one query with the key plus a fixed suffix as its only selection argument and wraps
     * every result row. On an empty result the cursor is already after last, so the loop is
     * skipped and an empty list comes back. Once opened, the cursor is closed in finally, also
     * when a row conversion throws.
     */
    public static ArrayList findByKey(SQLiteDatabase database, String key) {
        Cursor cursor = null;
        try {
            cursor = database.query(NativeCore.d(1976390837), columnNames, NativeCore.d(915026853), new String[]{key + NativeCore.d(1445305709)}, null, null, null);
            ArrayList arrayList = new ArrayList(cursor.getCount());
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                arrayList.add(new CacheRecord(cursor));
                cursor.moveToNext();
            }
            return arrayList;
        } finally {
            IOUtils.closeQuietly(cursor);
        }
    }

    /**
     * Same flow as findByKey, but with the prefix argument and its own selection and suffix
     * strings.
     */
    public static ArrayList findByPrefix(SQLiteDatabase database, String prefix) {
        Cursor cursor = null;
        try {
            cursor = database.query(NativeCore.d(1032044180), columnNames, NativeCore.d(249206623), new String[]{prefix + NativeCore.d(479714780)}, null, null, null);
            ArrayList arrayList = new ArrayList(cursor.getCount());
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                arrayList.add(new CacheRecord(cursor));
                cursor.moveToNext();
            }
            return arrayList;
        } finally {
            IOUtils.closeQuietly(cursor);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null) {
            if (obj == this) {
                return true;
            }
            // EqualsBuilder compares the content arrays element by element, so two records read
            // from the same row compare equal.
            if (obj.getClass() == CacheRecord.class) {
                CacheRecord cacheRecord = (CacheRecord) obj;
                EqualsBuilder equalsBuilder = new EqualsBuilder();
                equalsBuilder.append(this.rowId, cacheRecord.rowId);
                equalsBuilder.append(this.url, cacheRecord.url);
                equalsBuilder.append(this.content, cacheRecord.content);
                return equalsBuilder.isEquals();
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // HashCodeBuilder hashes the array contents, which keeps hashCode consistent with equals.
        HashCodeBuilder hashCodeBuilder = new HashCodeBuilder();
        hashCodeBuilder.append(this.rowId);
        hashCodeBuilder.append(this.url);
        hashCodeBuilder.append(this.content);
        return hashCodeBuilder.toHashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(NativeCore.d(1418496478));
        sb.append(this.rowId);
        sb.append(NativeCore.d(500828455));
        sb.append(this.url);
        sb.append(NativeCore.d(356887110));
        // Null content prints as null; otherwise the bytes are decoded with charset, and the
        // closing brace goes last.
        return StringBuilders.appendAndBuild(sb, this.content == null ? "null" : new String(this.content, charset), '}');
    }
}
