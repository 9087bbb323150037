/*
 * Room database implementation for a version 1 schema whose SQL and identifiers all come from
 * NativeCore.d lookups. createOpenHelper wires a RoomOpenHelper delegate that creates, drops,
 * validates and opens the schema, then hands it to the configured SQLite open-helper factory.
 * clearAllTables empties the data inside a transaction. packageDao lazily builds one DAO per
 * database instance.
 */
package com.peltara.acquisition.presence.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import app.strings.NativeCore
import java.util.Arrays
import java.util.Collections

class InstalledPackageDatabase_Impl : InstalledPackageDatabase() {
  /**
   * packageDao reads this without the lock on its fast path, so it is volatile to make a DAO
   * stored under the lock visible to other threads.
   */
  @Volatile
  private var cachedDao: InstalledPackageDao_Impl? = null
  
  override fun createOpenHelper(config: DatabaseConfiguration): androidx.sqlite.db.SupportSQLiteOpenHelper {
    // Delegate(1) fixes the schema version at 1; the two strings passed after the delegate are the
    // identity hashes RoomOpenHelper checks against the stored schema.
    val `callback` = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
      public override fun createAllTables(db: androidx.sqlite.db.SupportSQLiteDatabase): Unit {
        // Runs only on a freshly created database, executing the three schema statements in this
        // order.
        db.execSQL(NativeCore.d(429916833))
        db.execSQL(NativeCore.d(715467573))
        db.execSQL(NativeCore.d(1074019134))
      }

      public override fun dropAllTables(db: androidx.sqlite.db.SupportSQLiteDatabase): Unit {
        // Used on destructive migration: after the drop, each registered callback is told via
        // onDestructiveMigration.
        db.execSQL(NativeCore.d(610915302))
        if (mCallbacks != null) {
          for (_i in 0 until mCallbacks!!.size) {
            mCallbacks!!.get(_i).onDestructiveMigration(db)
          }
        }
      }

      public override fun onCreate(db: androidx.sqlite.db.SupportSQLiteDatabase): Unit {
        if (mCallbacks != null) {
          for (_i in 0 until mCallbacks!!.size) {
            mCallbacks!!.get(_i).onCreate(db)
          }
        }
      }

      public override fun onOpen(db: androidx.sqlite.db.SupportSQLiteDatabase): Unit {
        // The open database is stored and invalidation tracking is started before any callback
        // runs, so callbacks see a fully initialized database.
        mDatabase = db
        internalInitInvalidationTracker(db)
        if (mCallbacks != null) {
          for (_i in 0 until mCallbacks!!.size) {
            mCallbacks!!.get(_i).onOpen(db)
          }
        }
      }

      public override fun onPreMigrate(db: androidx.sqlite.db.SupportSQLiteDatabase): Unit {
        // Removes FTS sync triggers before migrations run, so migration steps do not run against
        // them.
        dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: androidx.sqlite.db.SupportSQLiteDatabase): Unit {
      }

      public override fun onValidateSchema(db: androidx.sqlite.db.SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // The expected table has three non-null columns; the last constructor arguments give
        // primary-key position 1 for the first column and 0 for the others, with no default value.
        val _columns: HashMap<String, androidx.room.util.TableInfo.Column> = HashMap<String, androidx.room.util.TableInfo.Column>(3)
        _columns.put(NativeCore.d(1918541361), androidx.room.util.TableInfo.Column(NativeCore.d(1001149198), NativeCore.d(798802982), true, 1, null, 1))
        _columns.put(NativeCore.d(313934747), androidx.room.util.TableInfo.Column(NativeCore.d(566791068), NativeCore.d(414111147), true, 0, null, 1))
        _columns.put(NativeCore.d(2033929315), androidx.room.util.TableInfo.Column(NativeCore.d(48216725), NativeCore.d(787485082), true, 0, null, 1))
        val _tableName: String = NativeCore.d(114815512)
        // No foreign keys or indices are expected, so an existing table that has any of them also
        // fails the equality check below.
        val _info: androidx.room.util.TableInfo = androidx.room.util.TableInfo(_tableName, _columns, HashSet(0), HashSet(0))
        val _existing: androidx.room.util.TableInfo = androidx.room.util.TableInfo.read(db, _tableName)
        if (!_info.equals(_existing)) {
          // A mismatch returns a failed result carrying the expected and found table info, which
          // stops Room from opening the database.
          return RoomOpenHelper.ValidationResult(false, NativeCore.d(1132389733) + _info
                  + NativeCore.d(571059628) + _existing)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, NativeCore.d(11722254), NativeCore.d(1867577704))
    val _sqliteConfig: androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(`callback`).build()
    val _helper: androidx.sqlite.db.SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    // No shadow tables or views are mapped, so only the one named table is tracked for
    // invalidation.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, NativeCore.d(1079062585))
  }

  public override fun clearAllTables(): Unit {
    // Blocking database work, so this throws if called on the main thread.
    super.assertNotMainThread()
    val _db: androidx.sqlite.db.SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL(NativeCore.d(1325203487))
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // These run after endTransaction so they execute outside the clearing transaction; the final
      // statement is skipped while an outer transaction is still open.
      _db.query(NativeCore.d(63888077)).close()
      if(!_db.inTransaction()) {
        _db.execSQL(NativeCore.d(199986712))
      }
    }
  }

  public override fun packageDao(): InstalledPackageDao {
    // Double-checked locking: the fast path returns the cached DAO, and the null check is repeated
    // under the lock so two racing threads still create only one.
    cachedDao?.let { return it }
    synchronized(this) {
      if (cachedDao == null) {
        cachedDao = InstalledPackageDao_Impl(this)
      }
      return cachedDao!!
    }
  }

  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    // The DAO needs no type converters, so it maps to an empty list.
    _typeConvertersMap.put(InstalledPackageDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    return Arrays.asList()
  }

  override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }
}
