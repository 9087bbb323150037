/*
 * Implements the breach database on Room's open helper. createOpenHelper wires in a delegate that
 * creates, drops, opens, migrates and validates a schema at version 3, then passes it to the
 * configured SQLite helper factory. Validation builds the expected layout of one table and
 * compares it with what the file holds. The DAO is built lazily once and shared by all callers.
 */
package com.peltara.identityprotectionhostedcore.internal.breach.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.strings.NativeCore
import java.util.Arrays
import java.util.Collections

class BreachDatabase_Impl : BreachDatabase() {
    @Volatile
    var _breachDao: BreachDaoImpl? = null

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // Room compares version 3 with the file's stored version to decide between creating,
        // migrating or rebuilding the schema.
        val _openCallback: RoomOpenHelper = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(3) {
            override fun createAllTables(_db: SupportSQLiteDatabase) {
                _db.execSQL(NativeCore.decode(1776212959))
                _db.execSQL(NativeCore.decode(1144002045))
                _db.execSQL(NativeCore.decode(1855533394))
            }

            override fun dropAllTables(_db: SupportSQLiteDatabase) {
                // After the drop statement, each registered callback hears of the destructive
                // migration; mCallbacks is null when none were added, hence the guard.
                _db.execSQL(NativeCore.decode(2101816502))
                if (mCallbacks != null) {
                    val _size = mCallbacks!!.size
                    for (_i in 0 until _size) {
                        mCallbacks!!.get(_i).onDestructiveMigration(_db)
                    }
                }
            }

            override fun onCreate(_db: SupportSQLiteDatabase) {
                if (mCallbacks != null) {
                    val _size = mCallbacks!!.size
                    for (_i in 0 until _size) {
                        mCallbacks!!.get(_i).onCreate(_db)
                    }
                }
            }

            override fun onOpen(_db: SupportSQLiteDatabase) {
                // mDatabase is set before the invalidation tracker is initialised and before
                // callbacks run, so both see the open connection.
                mDatabase = _db
                internalInitInvalidationTracker(_db)
                if (mCallbacks != null) {
                    val _size = mCallbacks!!.size
                    for (_i in 0 until _size) {
                        mCallbacks!!.get(_i).onOpen(_db)
                    }
                }
            }

            // FTS sync triggers are removed before migrations run; onPostMigrate then does nothing
            // further.
            override fun onPreMigrate(_db: SupportSQLiteDatabase) {
                dropFtsSyncTriggers(_db)
            }

            override fun onPostMigrate(_db: SupportSQLiteDatabase) {
            }

            override fun onValidateSchema(_db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                // Expected columns: four, all NOT NULL; only the first is a primary key (position
                // 1), and the last two carry default values. No foreign keys or indices are
                // expected.
                val _columnsBreachDetail: HashMap<String, TableInfo.Column> = HashMap(4)
                _columnsBreachDetail.put(NativeCore.decode(2079769658), TableInfo.Column(NativeCore.decode(1579009903), NativeCore.decode(205939789), true, 1, null,
                    TableInfo.CREATED_FROM_ENTITY))
                _columnsBreachDetail.put(NativeCore.decode(1730494672), TableInfo.Column(NativeCore.decode(2000174286), NativeCore.decode(830126026), true, 0, null,
                    TableInfo.CREATED_FROM_ENTITY))
                _columnsBreachDetail.put(NativeCore.decode(1592825165), TableInfo.Column(NativeCore.decode(421038628), NativeCore.decode(613770783), true, 0,
                    NativeCore.decode(1473520629), TableInfo.CREATED_FROM_ENTITY))
                _columnsBreachDetail.put(NativeCore.decode(979467117), TableInfo.Column(NativeCore.decode(2055499147), NativeCore.decode(2097413422), true, 0,
                    NativeCore.decode(91414674), TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysBreachDetail: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesBreachDetail: HashSet<TableInfo.Index> = HashSet(0)
                val _infoBreachDetail: TableInfo = TableInfo(NativeCore.decode(414841426), _columnsBreachDetail, _foreignKeysBreachDetail,
                    _indicesBreachDetail)
                // Reads the table's actual layout from the file; any difference fails validation,
                // with a message holding the expected and then the found TableInfo.
                val _existingBreachDetail: TableInfo = TableInfo.read(_db, NativeCore.decode(414841426))
                if (!_infoBreachDetail.equals(_existingBreachDetail)) {
                    return RoomOpenHelper.ValidationResult(false, NativeCore.decode(1869925908) +
                            _infoBreachDetail + NativeCore.decode(1799869967) + _existingBreachDetail)
                }
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, NativeCore.decode(2110764397), NativeCore.decode(648755793))
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(_openCallback).build()
        val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
        return _helper
    }

    /**
     * With no shadow or view tables, observers track a single table name.
     */
    override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this, HashMap(0), HashMap(0), NativeCore.decode(1823279098))

    /**
     * Must run off the main thread. The finally block always ends the transaction, then runs a
     * query that is closed at once and, only when no outer transaction is still open, one more
     * statement.
     */
    override fun clearAllTables() {
        super.assertNotMainThread()
        val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            _db.execSQL(NativeCore.decode(916038233))
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            _db.query(NativeCore.decode(289614257)).close()
            if (!_db.inTransaction()) {
                _db.execSQL(NativeCore.decode(1246661605))
            }
        }
    }

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
        _typeConvertersMap.put(BreachDao::class.java, Collections.emptyList())
        return _typeConvertersMap
    }

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
        return _autoMigrationSpecsSet
    }

    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
            List<Migration> {
        // Arrays.asList with no arguments gives a fixed-size empty list, so adding to it throws
        // UnsupportedOperationException.
        val _autoMigrations: MutableList<Migration> = Arrays.asList<Migration>()
        return _autoMigrations
    }

    /**
     * Double-checked locking: the unlocked check skips the lock after the first call, and the
     * recheck inside synchronized(this) makes sure only one BreachDaoImpl is ever created when
     * threads race.
     */
    override fun getBreachDao(): BreachDao {
        if (_breachDao != null) {
            return _breachDao!!
        } else {
            synchronized(this) {
                if(_breachDao == null) {
                    _breachDao = BreachDaoImpl(this)
                }
                return _breachDao!!
            }
        }
    }
}
