/*
 * Implements SmishingDb for schema version 2. It builds the open helper, whose delegate creates,
 * drops, opens and checks the one alert table, and it supplies the invalidation tracker and table
 * clearing. The DAO is made on the first alertDao call and then reused. Schema checking compares
 * an expected seven-column TableInfo against what is read from the file on disk. Any difference
 * makes the open fail with a message that holds both descriptions.
 */
package com.peltara.smishingcore.internal.db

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

@Suppress(names = ["DEPRECATION", "REDUNDANT_PROJECTION", "RemoveExplicitTypeArguments", "SimpleRedundantLet", "PLATFORM_CLASS_MAPPED_TO_KOTLIN"])
internal class SmishingDb_Impl : SmishingDb() {
  /**
   * Kotlin's default lazy is synchronized, so concurrent first calls share one SmishingDaoImpl.
   */
  private val _alertDao: Lazy<SmishingDao> = lazy {
    SmishingDaoImpl(this)
  }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Delegate(2) gives the schema version; the two NativeCore strings after the delegate are the
    // identity hash and legacy hash that RoomOpenHelper checks against the stored file.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(2) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // Runs three statements in order when the database file is first created.
        db.execSQL(NativeCore.getString(146792689))
        db.execSQL(NativeCore.getString(428109118))
        db.execSQL(NativeCore.getString(580016636))
      }

      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        // Drops full-text sync triggers before any migration runs.
        dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        // Drops the table, then tells each registered callback that a destructive migration
        // happened.
        db.execSQL(NativeCore.getString(318163308))
        if (mCallbacks != null) {
          for (_i in 0 until mCallbacks!!.size) {
            mCallbacks!!.get(_i).onDestructiveMigration(db)
          }
        }
      }

      public override fun onCreate(db: SupportSQLiteDatabase) {
        if (mCallbacks != null) {
          for (_i in 0 until mCallbacks!!.size) {
            mCallbacks!!.get(_i).onCreate(db)
          }
        }
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        // mDatabase is set and the invalidation tracker is started before user callbacks run, so
        // those callbacks see an open, tracked database.
        mDatabase = db
        internalInitInvalidationTracker(db)
        if (mCallbacks != null) {
          for (_i in 0 until mCallbacks!!.size) {
            mCallbacks!!.get(_i).onOpen(db)
          }
        }
      }

      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // The capacity of 7 matches the seven columns that follow.
        val _columnsSmishingAlert: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(7)
        // Each Column gives a name, a type, a not-null flag, a primary key position and no
        // default; only this first column has position 1, so it alone forms the primary key.
        _columnsSmishingAlert.put(NativeCore.getString(127735736), TableInfo.Column(NativeCore.getString(1958211056),
            NativeCore.getString(1014865526), true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSmishingAlert.put(NativeCore.getString(1062506894), TableInfo.Column(NativeCore.getString(109053334),
            NativeCore.getString(1129322455), true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSmishingAlert.put(NativeCore.getString(502236952), TableInfo.Column(NativeCore.getString(697500024),
            NativeCore.getString(1401476968), true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Columns four and five have notNull false; the other five are required.
        _columnsSmishingAlert.put(NativeCore.getString(1268344379), TableInfo.Column(NativeCore.getString(86602668),
            NativeCore.getString(462018147), false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSmishingAlert.put(NativeCore.getString(260774258), TableInfo.Column(NativeCore.getString(1313550984),
            NativeCore.getString(395134645), false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSmishingAlert.put(NativeCore.getString(361142151), TableInfo.Column(NativeCore.getString(1916784583),
            NativeCore.getString(675555619), true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSmishingAlert.put(NativeCore.getString(244505091), TableInfo.Column(NativeCore.getString(1518136731),
            NativeCore.getString(1493727188), true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // No foreign keys or indices are expected, so the on-disk table must have none for the
        // check to pass.
        val _foreignKeysSmishingAlert: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesSmishingAlert: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoSmishingAlert: TableInfo = TableInfo(NativeCore.getString(622202880), _columnsSmishingAlert,
            _foreignKeysSmishingAlert, _indicesSmishingAlert)
        val _existingSmishingAlert: TableInfo = TableInfo.read(db, NativeCore.getString(622202880))
        // Any difference in columns, keys or indices gives an invalid result, whose message puts
        // the expected table info next to the one found.
        if (!_infoSmishingAlert.equals(_existingSmishingAlert)) {
          return RoomOpenHelper.ValidationResult(false, NativeCore.getString(100989843) +
                  _infoSmishingAlert + NativeCore.getString(1963877042) + _existingSmishingAlert)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, NativeCore.getString(909464130), NativeCore.getString(744198585))
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    // The configured factory builds the helper that opens the named file with the callback above.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // There are no shadow tables or views, so only the one named table is tracked for changes.
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, NativeCore.getString(162468217))
  }

  public override fun clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // The delete runs inside a transaction and is marked successful only if execSQL does not
      // throw.
      super.beginTransaction()
      _db.execSQL(NativeCore.getString(78838104))
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // After the transaction ends, a query is run and its cursor closed; the last statement runs
      // only when the connection is no longer inside an outer transaction.
      _db.query(NativeCore.getString(1988176913)).close()
      if (!_db.inTransaction()) {
        _db.execSQL(NativeCore.getString(1103576269))
      }
    }
  }

  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    // The DAO is registered with no required type converters.
    _typeConvertersMap.put(SmishingDao::class.java, emptyList())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    // An empty set means Room expects no auto-migration specs.
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    // No auto-migrations are returned, so any schema change has to come from Migration objects
    // such as MIGRATION_1_2.
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Returns the same lazily made DAO on every call.
   */
  public override fun alertDao(): SmishingDao = _alertDao.value
}
