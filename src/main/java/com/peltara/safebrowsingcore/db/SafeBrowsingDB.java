/*
 * Wraps a SQLite database of URL detection events behind a lazily created singleton. The
 * constructor opens a writable database through the inner helper, which creates or upgrades the
 * schema on first open, and hands it to a UrlDetectionEventDao. Each event query and save goes
 * through that DAO under one lock and is skipped once the DAO is gone. clear() causes that state:
 * it wipes a table, drops the DAO, closes the helper and forgets the singleton, so the next
 * getInstance() builds a new one.
 */
package com.peltara.safebrowsingcore.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import app.strings.NativeCore;

import com.peltara.bluffdale.messages.safe_browsing.URLReportingReason;
import com.peltara.commonplatform.AndroidComponent;
import com.peltara.commonplatform.Components;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Date;
import java.util.List;

public class SafeBrowsingDB {

    public static final Logger logger =
            LoggerFactory.getLogger(SafeBrowsingDB.class);

    public final SafeBrowsingDB.DatabaseHelper dbHelper;
    public static SafeBrowsingDB sInstance;
    public final Object lock = new Object();

    public UrlDetectionEventDao store;

    public SafeBrowsingDB(Context context) {
        dbHelper = new SafeBrowsingDB.DatabaseHelper(context);
        // dbHelper must be assigned first because getDB() uses it; getWritableDatabase() is where
        // onCreate or onUpgrade runs.
        store = new UrlDetectionEventDao(getDB());
    }

    public static synchronized SafeBrowsingDB getInstance() {
        if (sInstance == null) {
            sInstance = new SafeBrowsingDB(Components.from(AndroidComponent.class).context());
        }
        return sInstance;
    }

    public void clear() {
        synchronized (lock) {
            // A null where clause makes SQLiteDatabase.delete remove every row of the table.
            store.database.delete(NativeCore.decode(1718380994), null, null);
            // Once the DAO is dropped, this object's queries return null and saveUrlDetectionEvent
            // returns false; the reset singleton makes the next getInstance() open a fresh
            // database.
            store = null;
            dbHelper.close();
            sInstance = null;
        }
    }

    /**
     * Returns null, not an empty list, when the DAO has been dropped by clear().
     */
    public List<UrlDetectionEventModel> getAllUrlDetectionEvents() {
        List<UrlDetectionEventModel> result = null;
        synchronized (lock) {
            if (store != null) {
                result = store.loadAll();
            }
        }
        return result;
    }

    public SQLiteDatabase getDB() {
        return dbHelper.getWritableDatabase();
    }

    /**
     * The reason is passed to the DAO as its getValue() result; a null reason throws
     * NullPointerException before the lock is taken.
     */
    public List<UrlDetectionEventModel> getUrlDetectionEvents(
            URLReportingReason reportingReason) {
        List<UrlDetectionEventModel> result = null;
        synchronized (lock) {
            if (store != null) {
                result = store.loadByReportingReason(reportingReason.getValue());
            }
        }

        return result;
    }

    /**
     * @param urlDetectionEvent the url detection event to save
     * @return true if the urlDetectionEvent was saved, otherwise false
     */
    public boolean saveUrlDetectionEvent(UrlDetectionEventModel urlDetectionEvent) {
        boolean success = false;
        synchronized (lock) {
            if (store != null) {
                success = store.upsert(urlDetectionEvent);
            }
        }
        return success;
    }

    public List<UrlDetectionEventModel> getUrlDetectionEvents(URLReportingReason urlReportingReason,
            Date detectedAt) {
        List<UrlDetectionEventModel> result = null;
        synchronized (lock) {
            if (store != null) {
                result = store.loadByReportingReasonSince(urlReportingReason.getValue(), detectedAt);
            }
        }
        return result;
    }

    public final class DatabaseHelper extends SQLiteOpenHelper {

        /**
         * Raising this makes SQLiteOpenHelper call onUpgrade on databases created at a lower
         * version.
         */
        private static final int DB_VERSION = 2;

        public DatabaseHelper(Context context) {
            super(context, "safebrowsing.db", null, DB_VERSION);
        }

        @Override
        public final void onCreate(SQLiteDatabase db) {
            // SQLiteException extends SQLException, so a failure in either later statement is
            // logged by the inner catch and the first statement's work stays; if the first
            // statement fails, the outer catch logs it and the later two never run.
            try {
                db.execSQL(NativeCore.decode(1124015461));
                try {
                    db.execSQL(NativeCore.decode(1148575784));
                    db.execSQL(NativeCore.decode(1863633701));
                } catch (SQLiteException e) {
                    UrlDetectionEventDao.log.error(NativeCore.decode(1246073758) + e);
                }
            } catch (SQLException e) {
                UrlDetectionEventDao.log.error(NativeCore.decode(379395460), e);
            }
        }

        @Override
        public final void onUpgrade(final SQLiteDatabase db, final int oldVersion,
                final int newVersion) {
            logger.info(NativeCore.decode(2073007991), NativeCore.decode(92147380), NativeCore.decode(173061458), DB_VERSION);
            if (newVersion > oldVersion) {
                // migration from the version 1 schema
                if (oldVersion == 1) {
                    try {
                        db.execSQL(NativeCore.decode(302694984));
                        db.execSQL(NativeCore.decode(1548855410));
                    } catch (SQLiteException e) {
                        UrlDetectionEventDao.log.error(NativeCore.decode(1348733152) + e);
                    }
                }
            }
        }
    }
}
