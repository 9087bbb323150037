/*
 * Room database implementation that opens a SQLite database at schema version 2 with one table,
 * checks that table's shape on open, and hands out one lazily created DrareNexMonitorsDaoImpl.
 * createOpenHelper wires a RoomOpenHelper.Delegate whose hooks create, drop, validate and open the
 * schema, then passes it to the configured open-helper factory. Every SQL statement, table name,
 * column name and hash string comes from a NativeCore.d call. The methods share three pieces of
 * state: mDatabase set in onOpen, the tracker from createInvalidationTracker and the cached DAO.
 */
package com.peltara.netsecmonitorscore.internal.db

import androidx.room.DatabaseConfiguration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import app.strings.NativeCore
import java.util.Arrays
import java.util.Collections

internal class NetworkSecurityMonitorsDatabase_Impl : NetworkSecurityMonitorsDatabase() {
    /**
     * Volatile so the unlocked null check in getDrareNexMonitorsDao sees a DAO that another thread
     * created inside the lock.
     */
    @Volatile
    private var _DrareNexMonitorsDao: DrareNexMonitorsDaoImpl? = null

    /**
     * The two NativeCore.d strings after the delegate are the identity hashes that RoomOpenHelper
     * compares with the one stored in the database file.
     */
    override fun createOpenHelper(config: DatabaseConfiguration): androidx.sqlite.db.SupportSQLiteOpenHelper {
        val _openCallback: RoomOpenHelper = RoomOpenHelper(
            config,
            object : RoomOpenHelper.Delegate(2) {
                override fun createAllTables(db: androidx.sqlite.db.SupportSQLiteDatabase) {
                    db.execSQL(NativeCore.d(195547373))
                    db.execSQL(NativeCore.d(2087829552))
                    db.execSQL(NativeCore.d(1541139631))
                }

                override fun dropAllTables(db: androidx.sqlite.db.SupportSQLiteDatabase) {
                    // Runs one drop statement, then reports the destructive migration to each
                    // registered callback. mCallbacks is null when no callbacks were registered,
                    // hence the check.
                    db.execSQL(NativeCore.d(278076396))
                    val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
                    if (_callbacks != null) {
                        val _size = _callbacks.size
                        for (_i in 0 until _size) {
                            _callbacks[_i].onDestructiveMigration(db)
                        }
                    }
                }

                override fun onCreate(db: androidx.sqlite.db.SupportSQLiteDatabase) {
                    val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
                    if (_callbacks != null) {
                        val _size = _callbacks.size
                        for (_i in 0 until _size) {
                            _callbacks[_i].onCreate(db)
                        }
                    }
                }

                override fun onOpen(db: androidx.sqlite.db.SupportSQLiteDatabase) {
                    // mDatabase is set before the invalidation tracker is initialized and before
                    // callbacks run, so both see the opened database.
                    mDatabase = db
                    internalInitInvalidationTracker(db)
                    val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
                    if (_callbacks != null) {
                        val _size = _callbacks.size
                        for (_i in 0 until _size) {
                            _callbacks[_i].onOpen(db)
                        }
                    }
                }

                override fun onPreMigrate(db: androidx.sqlite.db.SupportSQLiteDatabase) {
                    // Removes FTS sync triggers before migrations run. onPostMigrate has nothing
                    // to restore afterwards.
                    androidx.room.util.dropFtsSyncTriggers(db)
                }

                override fun onPostMigrate(db: androidx.sqlite.db.SupportSQLiteDatabase) {
                }

                override fun onValidateSchema(db: androidx.sqlite.db.SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                    // The expected layout has twelve columns, matching the map capacity. The first
                    // has primary key position 1, the next seven are non-null and the last four
                    // allow null. None has a default value.
                    val _columnsemons: HashMap<String, androidx.room.util.TableInfo.Column> = HashMap<String, androidx.room.util.TableInfo.Column>(12)
                    _columnsemons.put(NativeCore.d(503718587), androidx.room.util.TableInfo.Column(NativeCore.d(615876541), NativeCore.d(137948537), true, 1, null, 1))
                    _columnsemons.put(NativeCore.d(105241800), androidx.room.util.TableInfo.Column(NativeCore.d(1452602488), NativeCore.d(2088225280), true, 0, null, 1))
                    _columnsemons.put(NativeCore.d(746804047), androidx.room.util.TableInfo.Column(NativeCore.d(1143823676), NativeCore.d(1448868661), true, 0, null, 1))
                    _columnsemons.put(NativeCore.d(556717872), androidx.room.util.TableInfo.Column(NativeCore.d(2101487724), NativeCore.d(103846137), true, 0, null, 1))
                    _columnsemons.put(NativeCore.d(435368939), androidx.room.util.TableInfo.Column(NativeCore.d(135713522), NativeCore.d(709807305), true, 0, null, 1))
                    _columnsemons.put(NativeCore.d(1550658766), androidx.room.util.TableInfo.Column(NativeCore.d(117611548), NativeCore.d(1576967816), true, 0, null, 1))
                    _columnsemons.put(NativeCore.d(1072607061), androidx.room.util.TableInfo.Column(NativeCore.d(1365407054), NativeCore.d(34205931), true, 0, null, 1))
                    _columnsemons.put(NativeCore.d(1113784130), androidx.room.util.TableInfo.Column(NativeCore.d(1696193889), NativeCore.d(341842506), true, 0, null, 1))
                    _columnsemons.put(NativeCore.d(692044062), androidx.room.util.TableInfo.Column(NativeCore.d(568926057), NativeCore.d(965199162), false, 0, null, 1))
                    _columnsemons.put(NativeCore.d(630881311), androidx.room.util.TableInfo.Column(NativeCore.d(1750306196), NativeCore.d(680879339), false, 0, null, 1))
                    _columnsemons.put(NativeCore.d(1298224010), androidx.room.util.TableInfo.Column(NativeCore.d(1818982623), NativeCore.d(318727210), false, 0, null, 1))
                    _columnsemons.put(NativeCore.d(1544969186), androidx.room.util.TableInfo.Column(NativeCore.d(1715172263), NativeCore.d(958764731), false, 0, null, 1))
                    val _foreignKeys: HashSet<Nothing> = HashSet<Nothing>(0)
                    val _indices: HashSet<Nothing> = HashSet<Nothing>(0)
                    // The expected table info is compared with the one read from the open
                    // database. Any difference fails validation, and the message lists the
                    // expected info before the found info.
                    val _infoLfoLesson: androidx.room.util.TableInfo = androidx.room.util.TableInfo(NativeCore.d(729639953), _columnsemons, _foreignKeys, _indices)
                    val _existingLfoLesson: androidx.room.util.TableInfo = androidx.room.util.TableInfo.read(db, NativeCore.d(729639953))
                    if (!_infoLfoLesson.equals(_existingLfoLesson)) {
                        return RoomOpenHelper.ValidationResult(false, NativeCore.d(1901823727) + _infoLfoLesson + NativeCore.d(1839010267) + _existingLfoLesson)
                    }
                    return RoomOpenHelper.ValidationResult(true, null)
                }
            },
            NativeCore.d(1458536102),
            NativeCore.d(1148689679)
        )
        // The helper configuration carries only the context, the database name and the callback
        // built above.
        val _infoMfoLesson: androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration =
            androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
        return config.sqliteOpenHelperFactory.create(_infoMfoLesson)
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        // There are no shadow tables or views, so the tracker follows only the single table named
        // by the NativeCore.d argument.
        val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
        val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, NativeCore.d(184339118))
    }

    public override fun clearAllTables() {
        super.assertNotMainThread()
        val _db: androidx.sqlite.db.SupportSQLiteDatabase = super.openHelper.writableDatabase
        try {
            // The clearing statement is committed only if it does not throw. The query and
            // statement in finally run even after a failure. The last statement is skipped while
            // _db is still in a transaction, for example when this call is nested in an outer one.
            super.beginTransaction()
            _db.execSQL(NativeCore.d(1370416044))
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // The cursor is closed at once, since only running the query matters.
            _db.query(NativeCore.d(151308795)).close()
            if (!_db.inTransaction()) {
                _db.execSQL(NativeCore.d(848846913))
            }
        }
    }

    public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
        // The DAO is listed with an empty list because it needs no type converters.
        _typeConvertersMap.put(DrareNexMonitorsDao::class.java, Collections.emptyList())
        return _typeConvertersMap
    }

    public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
        return _autoMigrationSpecsSet
    }

    /**
     * The spec map is ignored and no auto-migrations are returned.
     */
    public override fun getAutoMigrations(
        autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>,
    ): List<Migration> {
        val _autoMigrations: List<Migration> = Arrays.asList()
        return _autoMigrations
    }

    /**
     * The unlocked read returns the cached DAO without locking. The second null check under the
     * lock stops two threads that both saw null from each creating an instance.
     */
    public override fun getDrareNexMonitorsDao(): DrareNexMonitorsDao {
        if (_DrareNexMonitorsDao != null) {
            return _DrareNexMonitorsDao!!
        } else {
            synchronized(this) {
                if(_DrareNexMonitorsDao == null) {
                    _DrareNexMonitorsDao = DrareNexMonitorsDaoImpl(this)
                }
                return _DrareNexMonitorsDao!!
            }
        }
    }
}
