/*
 * Ties greenDAO to the SQLite schema for two tables. Static helpers create or drop both at once,
 * the constructor registers both DAO classes at schema version 9, and newSession passes the shared
 * database and config map to a fresh DaoSession. OpenHelper creates the tables for a new database,
 * and DevOpenHelper answers any upgrade by dropping and recreating them, which discards every
 * stored row.
 */
package com.peltara.acron.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;

import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * The constructor and OpenHelper pass the literal 9 instead of reading this constant, so a
     * version bump must change all three.
     */
    public static final int SCHEMA_VERSION = 9;

    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        TaskStatusModelDao.createTable(db, ifNotExists);
        TaskInfoModelDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        TaskStatusModelDao.dropTable(db, ifExists);
        TaskInfoModelDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, 9);
        this.registerDaoClass(TaskStatusModelDao.class);
        this.registerDaoClass(TaskInfoModelDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(this.db, type, this.daoConfigMap);
    }

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Every stored row is discarded on any upgrade, whether from version 8 or version 1;
            // onCreate then rebuilds empty tables.
            DaoMaster.dropAllTables(db, true);
            this.onCreate(db);
        }
    }

    public abstract static class OpenHelper extends SQLiteOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, 9);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            DaoMaster.createAllTables(db, false);
        }
    }
}
