/*
 * Room implementation of RTTDatabase for schema version 2, with a single probe table.
 * createOpenHelper builds a RoomOpenHelper delegate that creates, drops, opens and validates that
 * table. It passes the resulting callback to the configured SQLite open helper factory. The
 * invalidation tracker, clearAllTables and the lazily built DAO all work on this same database
 * object, and the DAO is created at most once per instance under a lock.
 */
package com.peltara.safebrowsingcore.internal.doh.rtt.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import app.strings.NativeCore

import java.util.Collections

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION"])
public class RTTDatabase_Impl : RTTDatabase() {
  /**
   * Volatile, so that the unlocked first read in probeDao sees a DAO published by another thread's
   * locked write.
   */
  @Volatile
  private var _probeDao: RTTProbeDaoImpl? = null

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper
      {
    // The delegate targets schema version 2. The two encoded strings passed after the delegate are
    // the identity and legacy hashes that RoomOpenHelper compares with the ones stored in the
    // file.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(2) {
      // Runs three fixed statements when the database file is first created, before the onCreate
      // callbacks are notified.
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL(NativeCore.d(1070299284))
        db.execSQL(NativeCore.d(1031974849))
        db.execSQL(NativeCore.d(1789904413))
      }

      // One statement drops the table, and then every registered callback is told that a
      // destructive migration happened.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL(NativeCore.d(1407082564))
        if (mCallbacks != null) {
          for (_i in mCallbacks as List<RoomDatabase.Callback>) {
            (_i as RoomDatabase.Callback).onDestructiveMigration(db)
          }
        }
      }

      override fun onCreate(db: SupportSQLiteDatabase) {
        if (mCallbacks != null) {
          for (_i in mCallbacks as List<RoomDatabase.Callback>) {
            (_i as RoomDatabase.Callback).onCreate(db)
          }
        }
      }

      // mDatabase is stored and the invalidation tracker initialised before the user callbacks
      // run, so those callbacks already see an opened database.
      public override fun onOpen(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
        if (mCallbacks != null) {
          for (_i in mCallbacks as List<RoomDatabase.Callback>) {
            (_i as RoomDatabase.Callback).onOpen(db)
          }
        }
      }

      // FTS sync triggers are dropped before migrations run. onPostMigrate below does nothing
      // further.
      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Builds the expected table description and compares it with what TableInfo.read finds in
      // the file. The description has ten columns with the first at primary-key position 1, no
      // foreign keys and no indices. Columns 4, 5 and 7 are nullable and the rest are NOT NULL.
      // Any difference makes the result invalid, and its message joins the expected and the found
      // descriptions.
      override fun onValidateSchema(db: SupportSQLiteDatabase):
          RoomOpenHelper.ValidationResult {
        val _columnsRttProbe: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(10)
        _columnsRttProbe.put(NativeCore.d(1292202352), TableInfo.Column(NativeCore.d(866229512),
            NativeCore.d(1698195668), true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRttProbe.put(NativeCore.d(1655151382), TableInfo.Column(NativeCore.d(218594864),
            NativeCore.d(699121429), true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRttProbe.put(NativeCore.d(1407165759), TableInfo.Column(NativeCore.d(732606213),
            NativeCore.d(1931599787), true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRttProbe.put(NativeCore.d(457530796), TableInfo.Column(NativeCore.d(328721941),
            NativeCore.d(1890595769), false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRttProbe.put(NativeCore.d(448929047), TableInfo.Column(NativeCore.d(1000972348),
            NativeCore.d(1991074795), false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRttProbe.put(NativeCore.d(2136615276), TableInfo.Column(NativeCore.d(728627862),
            NativeCore.d(841678678), true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRttProbe.put(NativeCore.d(203437147), TableInfo.Column(NativeCore.d(574382731),
            NativeCore.d(1150115597), false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRttProbe.put(NativeCore.d(270632249), TableInfo.Column(NativeCore.d(1678532222),
            NativeCore.d(1743227851), true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRttProbe.put(NativeCore.d(1741962131), TableInfo.Column(NativeCore.d(928309888),
            NativeCore.d(1294345130), true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRttProbe.put(NativeCore.d(67087245), TableInfo.Column(NativeCore.d(2033285814),
            NativeCore.d(2123348767), true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRttProbe: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesRttProbe: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _tableName: String = NativeCore.d(1161285398)
        val _infoRttProbe: TableInfo = TableInfo(_tableName, _columnsRttProbe,
            _foreignKeysRttProbe, _indicesRttProbe)
        val _existingRttProbe: TableInfo = TableInfo.read(db, _tableName)
        if (!_infoRttProbe.equals(_existingRttProbe)) {
          return RoomOpenHelper.ValidationResult(false, NativeCore.d(840660142) +
              _infoRttProbe + NativeCore.d(242788819) + _existingRttProbe)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, NativeCore.d(1914949690), NativeCore.d(553723426))
    // The SQLite configuration takes its name and context from the Room config. It keeps the file
    // out of the no-backup directory and refuses data loss on recovery.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name)
        .callback(_openCallback).noBackupDirectory(false).allowDataLossOnRecovery(false).build()
    return config.sqliteOpenHelperFactory.create(_sqliteConfig)
  }

  /**
   * With no shadow tables or views, the tracker only watches the one named table.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables,
        NativeCore.d(473733601))
  }

  /**
   * Must not run on the main thread. The delete runs inside a transaction. The finally block
   * always ends the transaction, runs a query whose cursor is closed at once, and, if no
   * transaction is still open, executes one more statement on the raw database.
   */
  public override fun clearAllTables() {
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL(NativeCore.d(1278440962))
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      _db.query(NativeCore.d(246805058)).close()
      if (!_db.inTransaction()) {
        _db.execSQL(NativeCore.d(419828106))
      }
    }
  }

  /**
   * The DAO declares no type converter classes; probe lists are converted with Gson inside the DAO
   * and the insertion adapter instead.
   */
  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(RttDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  /**
   * No automatic migrations are declared, and no specs for them.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> = listOf()

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet<Class<out
      AutoMigrationSpec>>()

  /**
   * Double-checked locking: the fast path returns an existing DAO without locking. The
   * synchronized block checks again, so concurrent first calls still create only one
   * RTTProbeDaoImpl.
   */
  public override val probeDao: RttDao
    get() {
      if (_probeDao != null) {
        return _probeDao!!
      }
      synchronized(this) {
        if (_probeDao == null) {
          _probeDao = RTTProbeDaoImpl(this)
        }
        return _probeDao!!
      }
    }
}
