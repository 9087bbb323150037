/*
 * Reads and writes SafeBrowsingRecord rows in one SQLite table through a SQLiteDatabase supplied
 * by the caller. toContentValues maps a record to column values and replaces a null host, path,
 * query or details with a fixed string. getAll reads every row back into records. upsert looks for
 * a row with the record's error type, host, path and query; if it finds one, it rewrites that row
 * with the version incremented, and otherwise it inserts the record. Table names, column names and
 * the selection string all come from NativeCore lookups.
 */
package com.peltara.safebrowsingcore.lookoutpcp.internal.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;

import metrics.SafeBrowsingErrorType;

import text.StringConcat;

import app.strings.NativeCore;

/**
 * Holds no state except the database handle and does no locking itself, so callers that need the
 * upsert's lookup-then-write to be atomic must serialize calls around it.
 */
public final class SafeBrowsingDao {
    public static final Logger logger = LoggerFactory.getLogger(SafeBrowsingDao.class);
    /**
     * Handle supplied by the caller; every query, update and insert in this class runs on it.
     */
    public final SQLiteDatabase database;

    public SafeBrowsingDao(SQLiteDatabase _database) {
        this.database = _database;
    }

    /**
     * Converts SafeBrowsingRecord to ContentValues
     * @param _record record to convert
     * @return ContentValues object.
     */
    public static ContentValues toContentValues(SafeBrowsingRecord _record) {
        // Every record yields all six columns, with the error type stored as its integer value and
        // version stored as it is.
        ContentValues values = new ContentValues();
        values.put(NativeCore.getString(1598740704), _record.getErrorType().getValue());
        // A null host is stored as a fixed NativeCore string instead of SQL NULL; path, query and
        // details get the same substitution on the following lines.
        values.put(NativeCore.getString(1701453969), _record.getHost() != null ? _record.getHost() : NativeCore.getString(2146707014));
        values.put(NativeCore.getString(1033274326), _record.getPath() != null ? _record.getPath() : NativeCore.getString(2146707014));
        values.put(NativeCore.getString(138636766), _record.getQuery() != null ? _record.getQuery() : NativeCore.getString(2146707014));
        values.put(NativeCore.getString(2009757512), _record.getVersion());
        values.put(NativeCore.getString(685785432), _record.getDetails() != null ? _record.getDetails() : NativeCore.getString(2146707014));
        return values;
    }

    /**
     * Gets all SafeBrowsingRecords from DB
     * @return ArrayList of SafeBrowsingRecords
     */
    public final ArrayList<SafeBrowsingRecord> getAll() {

        // Names the six columns read back below. The query has no selection, grouping or ordering,
        // so every row is returned in the order SQLite yields them.
        String[] projection = {
                NativeCore.getString(230413483),
                NativeCore.getString(1047295998),
                NativeCore.getString(871606979),
                NativeCore.getString(564006174),
                NativeCore.getString(536075711),
                NativeCore.getString(656272627)
        };

        Cursor cursor = this.database.query(
                NativeCore.getString(1636831367),
                projection,
                null,
                null,
                null,
                null,
                null
        );

        ArrayList<SafeBrowsingRecord> itemIds = new ArrayList<>();
        // A null cursor ends the loop at once; otherwise each row becomes exactly one record.
        while(cursor != null && cursor.moveToNext()) {
            // Maps the stored int back to its enum by a linear scan of values(). A value that
            // matches no constant throws NullPointerException and aborts the whole read, so no
            // partial list is returned.
            int errorTypeValue = cursor.getInt(cursor.getColumnIndex(NativeCore.getString(1097971217)));
            SafeBrowsingErrorType errorType = null;
            for (SafeBrowsingErrorType _errorType : SafeBrowsingErrorType.values()) {
                if(_errorType.getValue() == errorTypeValue){
                    errorType = _errorType;
                    break;
                }
            }

            if(errorType == null)
                throw new NullPointerException(NativeCore.getString(1490438910));

            // Columns are located by name on every row instead of using indexes cached before the
            // loop.
            String host = cursor.getString(cursor.getColumnIndex(NativeCore.getString(548042478)));
            String path = cursor.getString(cursor.getColumnIndex(NativeCore.getString(812062082)));
            String query = cursor.getString(cursor.getColumnIndex(NativeCore.getString(1327954872)));
            int version = cursor.getInt(cursor.getColumnIndex(NativeCore.getString(1147213570)));
            // Required-property check; all properties are always set here
            byte setProperties = (byte) 1;
            String details = cursor.getString(cursor.getColumnIndex(NativeCore.getString(1930028770)));
            if (setProperties != 1) {
                StringBuilder missing = new StringBuilder();
                if (setProperties == 0) {
                    missing.append(NativeCore.getString(913363789));
                }
                throw new IllegalStateException(StringConcat.concat(NativeCore.getString(2024036317), missing));
            }
            // The record keeps the version exactly as stored, so the list reflects current counts.
            itemIds.add(new SafeBrowsingRecord(errorType, host, path, query, version, details));
        }
        cursor.close();
        return itemIds;
    }

    /**
     * Inserts the SafeBrowsingRecord into the DB if it's new, otherwise
     * increments the version of the existing one.
     * @param _item record to save
     */
    public final void upsert(SafeBrowsingRecord _item){
        // Stays null unless a matching row is found and parsed; while it is null, control goes to
        // the insert at the end.
        SafeBrowsingRecord recordInDb = null;
        String[] projection = {
                NativeCore.getString(598644901),
                NativeCore.getString(600606493),
                NativeCore.getString(2055622505),
                NativeCore.getString(83161934),
                NativeCore.getString(892150628),
                NativeCore.getString(1612468361)
        };
        // The lookup key is error type value, host, path and query; version and details are not
        // part of it. Android query binding rejects null arguments, so each null field is swapped
        // for a fixed string.
        String[] selectionArgs = {String.valueOf(_item.getErrorType().getValue()),
                _item.getHost() != null ? _item.getHost() : NativeCore.getString(770777425),
                _item.getPath() != null ? _item.getPath() : NativeCore.getString(770777425),
                _item.getQuery() != null ? _item.getQuery() : NativeCore.getString(770777425)};
        // Any failure during the lookup is logged and swallowed. That leaves recordInDb null, so
        // the incoming record is inserted as a new row.
        try {
            Cursor cursor = this.database.query(
                    NativeCore.getString(877521203),
                    projection,
                    NativeCore.getString(262635559),
                    selectionArgs,
                    null,
                    null,
                    null
            );

            // Only the first matching row is read; any further matches are ignored here.
            if (cursor != null && cursor.moveToFirst()) {
                // Uses the same enum lookup as getAll: an unknown stored value throws, and the
                // catch below turns that into a fresh insert.
                int errorTypeValue = cursor.getInt(cursor.getColumnIndex(NativeCore.getString(1714232448)));
                SafeBrowsingErrorType errorType = null;
                for (SafeBrowsingErrorType _errorType : SafeBrowsingErrorType.values()) {
                    if (_errorType.getValue() == errorTypeValue) {
                        errorType = _errorType;
                        break;
                    }
                }

                if (errorType == null)
                    throw new NullPointerException(NativeCore.getString(197798108));

                String host = cursor.getString(cursor.getColumnIndex(NativeCore.getString(1693521825)));
                String path = cursor.getString(cursor.getColumnIndex(NativeCore.getString(1013578266)));
                String query = cursor.getString(cursor.getColumnIndex(NativeCore.getString(1681769742)));
                int version = cursor.getInt(cursor.getColumnIndex(NativeCore.getString(1735872090)));
                // Required-property check; all properties are always set here
                byte setProperties = (byte) 1;
                String details = cursor.getString(cursor.getColumnIndex(NativeCore.getString(999836611)));
                if (setProperties != 1) {
                    StringBuilder missing = new StringBuilder();
                    if (setProperties == 0) {
                        missing.append(NativeCore.getString(840299067));
                    }
                    throw new IllegalStateException(new StringBuilder(NativeCore.getString(1894093226)).append((Object) missing).toString());
                }
                // Snapshot of the stored row, used below to build the incremented copy.
                recordInDb = new SafeBrowsingRecord(errorType, host, path, query, version, details);
            }
            cursor.close();
        } catch (Exception e){
            logger.error(NativeCore.getString(1817111293), NativeCore.getString(1480131534), e.getMessage());
            e.printStackTrace();
        }

        if(recordInDb != null){
            SafeBrowsingErrorType errorType = recordInDb.getErrorType();
            if (errorType == null)
                throw new NullPointerException(NativeCore.getString(197798108));
            // Required-property check; all properties are always set here
            byte setProperties = (byte) 1;
            if (setProperties != 1) {
                StringBuilder missing = new StringBuilder();
                if (setProperties == 0) {
                    missing.append(NativeCore.getString(840299067));
                }
                throw new IllegalStateException(StringConcat.concat(NativeCore.getString(1894093226), missing));
            }
            // Keeps the stored host, path, query and details and only increases version by one.
            // For example, a stored row at version 3 is rewritten with version 4, and the incoming
            // item's own version and details are not written.
            SafeBrowsingRecord updatedItem = new SafeBrowsingRecord(errorType, recordInDb.getHost(), recordInDb.getPath(), recordInDb.getQuery(), recordInDb.getVersion() + 1, recordInDb.getDetails());
            // Keyed by the updated copy's fields, which equal the stored ones, with the same null
            // substitution as the lookup.
            String[] updateSelectionArgs = {String.valueOf(updatedItem.getErrorType().getValue()),
                    updatedItem.getHost() != null ? updatedItem.getHost() : NativeCore.getString(770777425),
                    updatedItem.getPath() != null ? updatedItem.getPath() : NativeCore.getString(770777425),
                    updatedItem.getQuery() != null ? updatedItem.getQuery() : NativeCore.getString(770777425)};

            // Rewrites all six columns through toContentValues and returns how many rows changed.
            int updatedRowsCount = this.database.update(NativeCore.getString(887520694), toContentValues(updatedItem), NativeCore.getString(2009171742), updateSelectionArgs);

            // Any other count falls through and inserts the incoming item as a new row. That
            // includes 0 when the row has disappeared, and several when more than one row matched
            // and all were updated.
            if (updatedRowsCount == 1) // One and only one row should be updated (dictated by selection statement to be unique)
                return;
        }

        // Reached when no row matched, the lookup failed, or the update did not change exactly one
        // row; the item is stored with its own version.
        ContentValues values = toContentValues(_item);

        long newRowId = this.database.insert(
                NativeCore.getString(887520694),
                null, // No null column hack; values always contain columns
                values);

        // insert returns -1 on failure. That is only logged, and no exception reaches the caller.
        if (newRowId == -1) // Insertion should not fail
            logger.error(NativeCore.getString(75954288), NativeCore.getString(1480131534));
    }
}
