/*
 * Owns the process-wide SQLite database for safe browsing records. A lazily created singleton
 * opens it through a nested SQLiteOpenHelper and hands the writable handle to a SafeBrowsingDao.
 * Writes go through save, which serializes calls on a per-instance lock so each upsert's lookup
 * and write run without interleaving. The helper creates the schema on first open and runs one
 * migration step when upgrading from a version below 2.
 */
package com.peltara.safebrowsingcore.lookoutpcp.internal.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.peltara.commonplatform.AndroidComponent;
import com.peltara.commonplatform.Components;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.strings.NativeCore;

public final class SafeBrowsingDatabase {
    // Volatile modifier is necessary for double-checked locking
    public static volatile SafeBrowsingDatabase SAFE_BROWSING_DATABASE;

    public final SafeBrowsingDao dao;
    public final static Logger logger = LoggerFactory.getLogger(SafeBrowsingDao.class);
    /**
     * Guards save so that two threads cannot both miss a row and then both insert it.
     */
    public final Object lock = new Object();

    /**
     * getWritableDatabase opens or creates the file, running onCreate or onUpgrade as needed
     * before the DAO receives the handle.
     */
    public SafeBrowsingDatabase(Context _context) {
        DatabaseHelper mDbHelper = new DatabaseHelper(_context);
        this.dao = new SafeBrowsingDao(mDbHelper.getWritableDatabase());
    }

    /**
     * Gets instance of SafeBrowsingDatabase.
     * @return SafeBrowsingDatabase instance.
     */
    public static SafeBrowsingDatabase getInstance() {
        // The unsynchronized first check skips locking once the instance exists; the second check
        // inside the lock stops two racing threads from each building one.
        if (SAFE_BROWSING_DATABASE == null) {
            synchronized (SafeBrowsingDatabase.class) {
                // Double check
                if (SAFE_BROWSING_DATABASE == null) {
                    SAFE_BROWSING_DATABASE = new SafeBrowsingDatabase(Components.from(AndroidComponent.class).context());
                }
            }
        }
        return SAFE_BROWSING_DATABASE;
    }

    /**
     * Saves SafeBrowsingRecord to database.
     * @param _item SafeBrowsingRecord to be saved
     */
    public final void save(SafeBrowsingRecord _item) {
        // Every save on this instance goes through the same lock, so upserts run one at a time.
        synchronized (lock ) {
            if (this.dao == null) {
                logger.error(NativeCore.getString(1700532809), NativeCore.getString(736513447));
            }
            this.dao.upsert(_item);
        }
    }

    /**
     * Helper that creates and upgrades the database
     */
    public final class DatabaseHelper extends SQLiteOpenHelper {
        /**
         * Raising this value makes SQLiteOpenHelper call onUpgrade on existing databases with the
         * old and new numbers.
         */
        private static final int DATABASE_VERSION = 2;

        public DatabaseHelper(Context context) {
            super(context, NativeCore.getString(1421962628), null, DATABASE_VERSION);
        }

        @Override
        public final void onCreate(SQLiteDatabase db) {
            try {
                // Runs one schema statement on first creation; an SQLException is only logged, so
                // the open still completes.
                db.execSQL(NativeCore.getString(1181443852));
            } catch (SQLException e) {
                SafeBrowsingDao.logger.error(NativeCore.getString(1092148716), NativeCore.getString(784712997), e);
            }
        }

        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // A database at version 1 opened by this helper triggers onUpgrade(1, 2) and runs this
            // single statement; databases already at 2 run nothing.
            if (oldVersion < 2) {
                db.execSQL(NativeCore.getString(1722692676));
            }
        }
    }
}
