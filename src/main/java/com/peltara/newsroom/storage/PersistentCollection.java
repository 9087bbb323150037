/*
 * Presents one SQLite table as a java.util.Collection, with a TableSerializer converting elements
 * to and from rows. Membership and removal match a row on every column at once, using a selection
 * built once in the constructor. Iteration walks a live Cursor, which the iterator closes when it
 * runs out. Each operation goes straight to the database, so nothing is cached between calls.
 */
package com.peltara.newsroom.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.peltara.androidcommons.util.IOUtils;
import com.peltara.newsroom.storage.query.SqliteExpr;

import java.io.File;
import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.stream.Stream;

import java.util.stream.Collectors;
import app.parcel.StringUtils2;
import app.strings.NativeCore;
import text.MessageBuilder;

public class PersistentCollection<T> extends AbstractCollection<T> {
    public final SQLiteDatabase database;
    public final TableSerializer<T> serializer;
    /**
     * One placeholder per column, bound in getColumns order by contains and remove.
     */
    public final String selection;

    public final class CursorIterator implements Iterator<T> {
        public final Cursor cursor;
        /**
         * last is the element most recently returned by next. previous is the element most
         * recently removed and is used to reject a second remove of the same element.
         */
        public T last;
        public T previous;

        public CursorIterator() {
            this.cursor = PersistentCollection.this.database.query(PersistentCollection.this.serializer.getTableName(), PersistentCollection.this.serializer.getColumns(), null, null, null, null, null);
        }

        public CursorIterator(Cursor cursor) {
            this.cursor = cursor;
        }

        @Override // java.util.Iterator
        public final boolean hasNext() {
            // Closes the cursor when there are no rows or when it sits on or past the last row, so
            // a closed cursor means the iteration is exhausted. With two rows, position -1 gives
            // true, position 0 after the first next gives true, and position 1 after the second
            // next is last, so the cursor closes and false is returned.
            if (this.cursor.getCount() == 0 || this.cursor.isLast() || this.cursor.isAfterLast()) {
                this.cursor.close();
            }
            return !this.cursor.isClosed();
        }

        @Override // java.util.Iterator
        public final T next() {
            // Stepping past the end closes the cursor before throwing.
            this.cursor.moveToNext();
            if (this.cursor.isAfterLast()) {
                this.cursor.close();
                throw new NoSuchElementException(NativeCore.d(1336554956) + PersistentCollection.this.serializer.getTableName());
            }
            T t = PersistentCollection.this.serializer.deserialize(this.cursor);
            this.last = t;
            return t;
        }

        @Override // java.util.Iterator
        public final void remove() {
            // Refuses a remove before any next, or a second remove for an equal element. The outer
            // remove deletes by value, so it removes every row equal to the element on all
            // columns, not only the row under the cursor.
            if (this.cursor.isBeforeFirst()) {
                throw new IllegalStateException();
            }
            T t = this.previous;
            if (t != null && t.equals(this.last)) {
                throw new IllegalStateException();
            }
            T current = this.last;
            this.previous = current;
            PersistentCollection.this.remove(current);
        }
    }

    public PersistentCollection(SQLiteDatabase database, TableSerializer<T> serializer) {
        this.database = database;
        this.serializer = serializer;
        String[] columns = serializer.getColumns();
        String[] conditions = new String[columns.length];
        for (int i = 0; i < columns.length; i++) {
            conditions[i] = MessageBuilder.concat(new StringBuilder(), columns[i], " = ?");
        }
        int value = StringUtils2.value;
        // Each column becomes "col = ?", and the pieces are joined with "AND ", so columns {a, b}
        // give "a = ?AND b = ?". skip(0) and limit(length) keep every piece.
        this.selection = (String) Stream.of(conditions).skip(0L).limit(Math.max(0, columns.length)).collect(Collectors.joining("AND "));
        // If the table already exists, it is left unchanged.
        database.execSQL(serializer.getCreateIfNotExistsTable());
    }

    public PersistentCollection(File file, TableSerializer<T> serializer) {
        this(SQLiteDatabase.openOrCreateDatabase(file, (SQLiteDatabase.CursorFactory) null), serializer);
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public boolean add(T t) {
        if (t != null) {
            // insert returns -1 on failure, which becomes false. The nullable column is passed as
            // insert's null-column hack.
            return this.database.insert(this.serializer.getTableName(), this.serializer.getNullableColumn(), this.serializer.serialize(t)) != -1;
        }
        throw new NullPointerException(NativeCore.d(1253561108));
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public void clear() {
        this.database.delete(this.serializer.getTableName(), null, null);
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public boolean contains(Object obj) {
        if (obj != null) {
            Cursor cursor = null;
            try {
                // The cast is unchecked, so an element of another type fails inside serialize, and
                // that ClassCastException becomes false. Values are read in getColumns order so
                // they line up with the placeholders in selection.
                ContentValues serialize = this.serializer.serialize((T) obj);
                String[] selectionArgs = new String[serialize.size()];
                int i = 0;
                for (String column : this.serializer.getColumns()) {
                    selectionArgs[i] = serialize.getAsString(column);
                    i++;
                }
                cursor = this.database.query(this.serializer.getTableName(), this.serializer.getColumns(), this.selection, selectionArgs, null, null, null);
                if (cursor.getCount() > 0) {
                    return true;
                }
                return false;
            } catch (ClassCastException unused) {
                return false;
            } finally {
                IOUtils.closeQuietly(cursor);
            }
        } else {
            throw new NullPointerException(NativeCore.d(1604361365));
        }
    }

    @Deprecated
    public Iterator<T> filter(SqliteExpr<?> sqliteExpr) {
        // Runs the expression's SQL with its arguments as bound values and iterates only the
        // matching rows.
        Collection<String> arguments = sqliteExpr.getArgs();
        return new CursorIterator(this.database.query(this.serializer.getTableName(), this.serializer.getColumns(), sqliteExpr.toSql(), (String[]) arguments.toArray(new String[arguments.size()]), null, null, null));
    }

    @Override // java.lang.Iterable, java.util.Collection
    public Iterator<T> iterator() {
        return new CursorIterator();
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public boolean remove(Object obj) {
        if (obj != null) {
            try {
                ContentValues serialize = this.serializer.serialize((T) obj);
                String[] selectionArgs = new String[serialize.size()];
                int i = 0;
                for (String column : this.serializer.getColumns()) {
                    selectionArgs[i] = serialize.getAsString(column);
                    i++;
                }
                // delete reports how many rows it removed; any positive count means the element
                // was present.
                if (this.database.delete(this.serializer.getTableName(), this.selection, selectionArgs) > 0) {
                    return true;
                }
                return false;
            } catch (ClassCastException unused) {
                return false;
            }
        } else {
            throw new NullPointerException(NativeCore.d(1495425681));
        }
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public int size() {
        Cursor cursor = null;
        try {
            // Returns the integer in the first column of the first row of a one-column query.
            cursor = this.database.query(this.serializer.getTableName(), new String[]{NativeCore.d(1720920045)}, null, null, null, null, null);
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            IOUtils.closeQuietly(cursor);
        }
    }
}
