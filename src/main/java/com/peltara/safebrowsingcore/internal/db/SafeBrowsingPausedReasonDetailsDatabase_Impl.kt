/*
 * Room implementation of the paused-reason database at schema version 2: createOpenHelper wires a
 * delegate that creates, drops and validates the single table and forwards lifecycle events to
 * registered callbacks. Room calls onOpen before other database work, which stores the opened
 * database and starts invalidation tracking. clearAllTables deletes within a transaction, and
 * getDao hands out one lazily built DAO per database instance.
 */
package com.peltara.safebrowsingcore.internal.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.strings.NativeCore
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet

@Suppress(names = arrayOf("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"))
class SafeBrowsingPausedReasonDetailsDatabase_Impl : SafeBrowsingPausedReasonDetailsDatabase() {
  /**
   * Built on first getDao call and guarded by a lock, so concurrent callers get the same DAO.
   */
  private val _daoHolder: Lazy<PausedReasonDaoImpl> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    PausedReasonDaoImpl(this@SafeBrowsingPausedReasonDetailsDatabase_Impl)
  }

  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Version 2 here must match the schema the validation step expects; the two trailing strings
    // are the identity hashes Room checks against those stored in the database.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(2) {
      // Runs three statements when a database file is first created.
      public override fun createAllTables(_db: SupportSQLiteDatabase) {
        _db.execSQL(NativeCore.decode(513261285))
        _db.execSQL(NativeCore.decode(1083050726))
        _db.execSQL(NativeCore.decode(195797607))
      }

      // Used when Room discards the schema; after the drop, each registered callback hears
      // onDestructiveMigration.
      public override fun dropAllTables(_db: SupportSQLiteDatabase) {
        _db.execSQL(NativeCore.decode(2077284578))
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          val _size: Int = _callbacks.size
          for (_i in 0 .. _size - 1) {
            _callbacks.get(_i).`onDestructiveMigration`(_db)
          }
        }
      }

      public override fun onCreate(_db: SupportSQLiteDatabase) {
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          val _size: Int = _callbacks.size
          for (_i in 0 .. _size - 1) {
            _callbacks.get(_i).onCreate(_db)
          }
        }
      }

      // mDatabase must be set before the invalidation tracker starts, since the tracker works
      // against the open database; the callbacks then run in registration order.
      public override fun onOpen(_db: SupportSQLiteDatabase) {
        mDatabase = _db
        internalInitInvalidationTracker(_db)
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          val _size: Int = _callbacks.size
          for (_i in 0 .. _size - 1) {
            _callbacks.get(_i).onOpen(_db)
          }
        }
      }

      // Removes full-text sync triggers before a migration runs.
      public override fun onPreMigrate(_db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(_db)
      }

      public override fun onPostMigrate(_db: SupportSQLiteDatabase) {
      }

      // Builds the expected table description and compares it with what the open database reports;
      // a mismatch returns false with both descriptions, so opening fails rather than running on a
      // different schema.
      public override fun onValidateSchema(_db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsPausedReason: MutableMap<String, TableInfo.Column> = HashMap(3)
        // Column arguments are name, type, not-null, primary key position, default and creation
        // source; only the first column is the key, at position 1, and only the third has a
        // default.
        _columnsPausedReason.put(NativeCore.decode(2002813822), TableInfo.Column(NativeCore.decode(1325325664),
            NativeCore.decode(430230337), true, 1, null, 1))
        _columnsPausedReason.put(NativeCore.decode(711960712), TableInfo.Column(NativeCore.decode(802822108),
            NativeCore.decode(328079937), true, 0, null, 1))
        _columnsPausedReason.put(NativeCore.decode(2143816994), TableInfo.Column(NativeCore.decode(1724164055),
            NativeCore.decode(595590307), true, 0, NativeCore.decode(608046137), 1))
        // No foreign keys or indices are expected, so any that exist in the database make
        // validation fail.
        val _foreignKeysPausedReason: MutableSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesPausedReason: MutableSet<TableInfo.Index> = HashSet(0)
        val _tableName: String = NativeCore.decode(1144364356)
        val _infoPausedReason: TableInfo = TableInfo(_tableName, _columnsPausedReason,
            _foreignKeysPausedReason, _indicesPausedReason)
        val _existingPausedReason: TableInfo = TableInfo.read(_db, _tableName)
        if (!_infoPausedReason.equals(_existingPausedReason)) {
          return RoomOpenHelper.ValidationResult(false, NativeCore.decode(1246800045) + _infoPausedReason + NativeCore.decode(2040042405) + _existingPausedReason)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, NativeCore.decode(367296630), NativeCore.decode(1972174598))
    // Room's configuration supplies the context, file name and open helper factory; the callback
    // above drives create, open and migration.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false, false)
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * Tracks one table, with no shadow tables and no views.
   */
  public override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this,
      HashMap(0), HashMap(0), NativeCore.decode(686060913))

  /**
   * Must not run on the main thread; the delete commits only if setTransactionSuccessful is
   * reached.
   */
  public override fun clearAllTables() {
    assertNotMainThread()
    val _db: SupportSQLiteDatabase = openHelper.writableDatabase
    try {
      beginTransaction()
      _db.execSQL(NativeCore.decode(1674488554))
      setTransactionSuccessful()
    } finally {
      // Runs even when the delete throws: the transaction ends, one query is run and its cursor
      // closed, and the last statement runs only when no outer transaction is still open.
      endTransaction()
      _db.query(NativeCore.decode(249263435)).close()
      if (!_db.inTransaction()) {
        _db.execSQL(NativeCore.decode(1635362112))
      }
    }
  }

  /**
   * The DAO is registered with an empty list, so it needs no type converters.
   */
  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(PausedReasonDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  /**
   * No automatic migrations exist; only the manual MIGRATION_1_2 covers version changes.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: List<Migration> = Arrays.asList<Migration>()
    return _autoMigrations
  }

  public override fun getDao(): PausedReasonDao = _daoHolder.value
}
