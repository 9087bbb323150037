/*
 * Implements the Room database: createOpenHelper builds a RoomOpenHelper whose delegate creates,
 * drops, opens and validates the schema, and forwards each lifecycle event to the registered
 * callbacks. Every SQL statement and identifier comes from NativeCore.decode. The helper itself is
 * produced by the configured SupportSQLiteOpenHelper factory. After opening, dao() hands every
 * caller one lazily built RootDetectionDaoImpl. clearAllTables wipes the data inside a transaction
 * and then runs follow-up statements once the transaction has ended.
 */
package com.peltara.rootdetectioncore.internal.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet

import app.strings.NativeCore

/**
 * Room database backed by a delegate at schema version 4, with no type converters, auto-migrations
 * or views.
 */
@Suppress("UNCHECKED_CAST")
public class RootDetectionDatabase_Impl : RootDetectionDatabase() {
    @Volatile
    private var _rootDetectionDao: RootDetectionDaoImpl? = null

    protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // RoomOpenHelper takes the delegate plus the two decoded strings as identity hash and
        // legacy hash, which Room compares with the hash stored in the database file on open.
        val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config,
                object : RoomOpenHelper.Delegate(4) {
            // Room calls this only for a new database file; anything changed here must still match
            // the expected TableInfo in onValidateSchema, otherwise opening fails validation.
            override fun createAllTables(_db: SupportSQLiteDatabase) {
                _db.execSQL(NativeCore.decode(1620168316))
                _db.execSQL(NativeCore.decode(750352480))
                _db.execSQL(NativeCore.decode(322850766))
                _db.execSQL(NativeCore.decode(551787748))
            }

            // Used when Room falls back to destructive migration: it runs one decoded statement,
            // then calls onDestructiveMigration on each callback in list order.
            override fun dropAllTables(_db: SupportSQLiteDatabase) {
                _db.execSQL(NativeCore.decode(990044365))
                if (mCallbacks != null) {
                    for (_i in mCallbacks!!.indices) {
                        mCallbacks!!.get(_i).onDestructiveMigration(_db)
                    }
                }
            }

            // Forwards creation to each registered callback in list order; does nothing when no
            // callbacks were configured.
            override fun onCreate(_db: SupportSQLiteDatabase) {
                if (mCallbacks != null) {
                    for (_i in mCallbacks!!.indices) {
                        mCallbacks!!.get(_i).onCreate(_db)
                    }
                }
            }

            // The database reference and the invalidation tracker are set up before any callback's
            // onOpen runs, so callbacks already see a usable database.
            override fun onOpen(_db: SupportSQLiteDatabase) {
                mDatabase = _db
                internalInitInvalidationTracker(_db)
                if (mCallbacks != null) {
                    for (_i in mCallbacks!!.indices) {
                        mCallbacks!!.get(_i).onOpen(_db)
                    }
                }
            }

            // Removes FTS sync triggers before migrations run, so migrations start without them.
            override fun onPreMigrate(_db: SupportSQLiteDatabase) {
                dropFtsSyncTriggers(_db)
            }

            // No work is needed after a migration.
            override fun onPostMigrate(_db: SupportSQLiteDatabase) {
            }

            // Builds the expected schema: eight columns, no foreign keys and one index. It then
            // reads the live table with TableInfo.read and reports a mismatch with both
            // descriptions.
            override fun onValidateSchema(_db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                val _columnsRootDetection: HashMap<String, TableInfo.Column> =
                        HashMap<String, TableInfo.Column>(8)
                // Column arguments are name, type, notNull, primary-key position, default and
                // origin; only this first column has position 1, making it the sole primary key.
                _columnsRootDetection.put(NativeCore.decode(715260749),
                        TableInfo.Column(NativeCore.decode(1158227320), NativeCore.decode(1492532881), true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRootDetection.put(NativeCore.decode(969359807),
                        TableInfo.Column(NativeCore.decode(1289422680), NativeCore.decode(1049142415), true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRootDetection.put(NativeCore.decode(1308229740),
                        TableInfo.Column(NativeCore.decode(1203598684), NativeCore.decode(550833232), true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRootDetection.put(NativeCore.decode(339653569), TableInfo.Column(NativeCore.decode(1557059357),
                        NativeCore.decode(1773264118), true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRootDetection.put(NativeCore.decode(637368651), TableInfo.Column(NativeCore.decode(711314593),
                        NativeCore.decode(1454589552), true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                // The last three columns are nullable (notNull false); the first five are
                // required.
                _columnsRootDetection.put(NativeCore.decode(2122941608), TableInfo.Column(NativeCore.decode(1265096005),
                        NativeCore.decode(348196194), false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRootDetection.put(NativeCore.decode(741345308), TableInfo.Column(NativeCore.decode(978697744),
                        NativeCore.decode(217384298), false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRootDetection.put(NativeCore.decode(1943295735), TableInfo.Column(NativeCore.decode(746236046),
                        NativeCore.decode(1355509272), false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysRootDetection: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesRootDetection: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
                // A unique index over two of the columns, reusing the same decoded keys as the
                // second and fourth column entries; both columns take their order from the same
                // decoded value.
                _indicesRootDetection.add(TableInfo.Index(NativeCore.decode(807909977), true,
                        Arrays.asList(NativeCore.decode(969359807), NativeCore.decode(339653569)),
                        Arrays.asList(NativeCore.decode(1203184191), NativeCore.decode(1203184191))))
                val _infoRootDetection: TableInfo = TableInfo(NativeCore.decode(1371924995),
                        _columnsRootDetection, _foreignKeysRootDetection, _indicesRootDetection)
                val _existingRootDetection: TableInfo = TableInfo.read(_db,
                        NativeCore.decode(1371924995))
                // TableInfo equality covers name, columns, foreign keys and indices, so any
                // difference in one of them fails validation.
                if (!_infoRootDetection.equals(_existingRootDetection)) {
                    return RoomOpenHelper.ValidationResult(false, NativeCore.decode(119077008) +
                            _infoRootDetection + NativeCore.decode(1332537633) + _existingRootDetection)
                }
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, NativeCore.decode(1011627451), NativeCore.decode(622725057))
        // The file name comes from the DatabaseConfiguration, and the factory there decides which
        // SQLite implementation backs the helper.
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
        val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
        return _helper
    }

    /**
     * No shadow tables or views exist, so the tracker observes only the single decoded table name.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
        val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, NativeCore.decode(562393126))
    }

    /**
     * Throws if called on the main thread. The finally block ends the transaction even if the
     * delete statement fails, runs and closes a decoded query, and runs the last statement only
     * when the connection is not still inside an outer transaction.
     */
    public override fun clearAllTables() {
        super.assertNotMainThread()
        val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            _db.execSQL(NativeCore.decode(823534323))
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            _db.query(NativeCore.decode(540844343)).close()
            if (!_db.inTransaction()) {
                _db.execSQL(NativeCore.decode(1677536241))
            }
        }
    }

    /**
     * Registers the DAO with an empty list, meaning it requires no type converters.
     */
    protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
        _typeConvertersMap.put(RootDetectionDao::class.java, Collections.emptyList())
        return _typeConvertersMap
    }

    /**
     * No auto-migration specs are required, so Room gets an empty set.
     */
    public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
        return _autoMigrationSpecsSet
    }

    /**
     * No auto-migrations are supplied; schema upgrades rely on migrations configured elsewhere or
     * on destructive fallback.
     */
    public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: List<Migration> = Arrays.asList()
        return _autoMigrations
    }

    /**
     * Double-checked locking: the fast path skips the lock once the DAO exists, and the second
     * check under the lock keeps two racing threads from each creating one.
     */
    public override fun dao(): RootDetectionDao {
        if (_rootDetectionDao != null) {
            return _rootDetectionDao!!
        } else {
            synchronized(this) {
                if (_rootDetectionDao == null) {
                    _rootDetectionDao = RootDetectionDaoImpl(this)
                }
                return _rootDetectionDao!!
            }
        }
    }
}
