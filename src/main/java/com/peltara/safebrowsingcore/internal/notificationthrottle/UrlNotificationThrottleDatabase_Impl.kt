/*
 * Implements UrlNotificationThrottleDatabase for Room at schema version 4. createOpenHelper
 * supplies a RoomOpenHelper delegate that runs the creation and drop statements and forwards
 * create, open and destructive-migration events to registered callbacks. On open, the delegate
 * checks two tables against their expected column layouts. Each DAO implementation is built lazily
 * on first access and reused afterwards, and clearAllTables empties both tables in one
 * transaction.
 */
package com.peltara.safebrowsingcore.internal.notificationthrottle

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import com.peltara.safebrowsingcore.internal.urldetectioneventguid.UrlDetectionEventDao
import com.peltara.safebrowsingcore.internal.urldetectioneventguid.UrlDetectionEventDaoImpl
import java.util.Arrays
import java.util.Collections
import androidx.room.migration.Migration
import androidx.room.migration.AutoMigrationSpec
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.strings.NativeCore

@Suppress("UNCHECKED_CAST")
class UrlNotificationThrottleDatabase_Impl : UrlNotificationThrottleDatabase() {
  /**
   * Built on the first call to notificationThrottleDao. Kotlin's default lazy mode is
   * synchronized, so concurrent first calls still get one instance.
   */
  private val _notificationThrottleDao: Lazy<NotificationThrottleDao> = lazy {
    NotificationThrottleDaoImpl(this)
  }

  private val _urlDetectionEventDao: Lazy<UrlDetectionEventDao> = lazy {
    UrlDetectionEventDaoImpl(this)
  }

  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The 4 is the schema version that RoomOpenHelper compares with the version on disk to decide
    // whether to create the schema or run migrations.
    val _openCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(4) {
      // Runs the four creation statements in order on an empty database.
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL(NativeCore.decode(322809093))
        db.execSQL(NativeCore.decode(481148168))
        db.execSQL(NativeCore.decode(1015990732))
        db.execSQL(NativeCore.decode(926148456))
      }

      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL(NativeCore.decode(2086906163))
        db.execSQL(NativeCore.decode(1443201569))
        // mCallbacks is null when none were added, hence the guard. Each callback hears of the
        // destructive migration only after the drops.
        if (mCallbacks != null) {
          for (_i: Int in 0 until mCallbacks!!.size) {
            mCallbacks!!.get(_i).onDestructiveMigration(db)
          }
        }
      }

      public override fun onCreate(db: SupportSQLiteDatabase) {
        if (mCallbacks != null) {
          for (_i: Int in 0 until mCallbacks!!.size) {
            mCallbacks!!.get(_i).onCreate(db)
          }
        }
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        // Stores the opened database and sets up invalidation tracking on it before any onOpen
        // callback runs.
        mDatabase = db
        internalInitInvalidationTracker(db)
        if (mCallbacks != null) {
          for (_i: Int in 0 until mCallbacks!!.size) {
            mCallbacks!!.get(_i).onOpen(db)
          }
        }
      }

      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        androidx.room.util.dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Builds the expected TableInfo for each table and compares it with what TableInfo.read
      // finds in the file. The first mismatch returns a failed result whose message holds the
      // expected and found layouts joined by a separator. The second table is checked only if the
      // first matches.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _firstTableColumns: MutableMap<String, TableInfo.Column> = HashMap(4)
        // Arguments are name, SQL type, not-null, position in the primary key (1 marks the sole
        // key column, 0 means none), default value and how the column was created.
        val _primaryKeyColumn = TableInfo.Column(NativeCore.decode(1518107079), NativeCore.decode(1983376739), true, 1, null, 1)
        // This key is reused for the second table's primary-key entry.
        val _primaryKeyName = NativeCore.decode(266564616)
        _firstTableColumns.put(_primaryKeyName, _primaryKeyColumn)
        _firstTableColumns.put(NativeCore.decode(808335852), TableInfo.Column(NativeCore.decode(1978572538), NativeCore.decode(313180660), true, 0, null, 1))
        _firstTableColumns.put(NativeCore.decode(1938723564), TableInfo.Column(NativeCore.decode(1365452538), NativeCore.decode(528957683), true, 0, null, 1))
        _firstTableColumns.put(NativeCore.decode(1343525202), TableInfo.Column(NativeCore.decode(1666716195), NativeCore.decode(753041495), true, 0, null, 1))
        val _firstTableName = NativeCore.decode(284649786)
        // The two empty sets mean no foreign keys and no indices are expected.
        val _firstTableInfo = TableInfo(_firstTableName, _firstTableColumns, HashSet(0), HashSet(0))
        val _firstTableExisting: TableInfo = TableInfo.read(db, _firstTableName)
        // TableInfo equality covers columns, foreign keys and indices, so any missing, extra or
        // differently typed column fails validation.
        val _firstTableMatches = _firstTableInfo.equals(_firstTableExisting)
        val _separator = NativeCore.decode(2098211748)
        if (!_firstTableMatches) {
          return RoomOpenHelper.ValidationResult(
            false,
            StringBuilder(NativeCore.decode(317980308)).append(_firstTableInfo).append(_separator).append(_firstTableExisting).toString()
          )
        }
        val _secondTableColumns: MutableMap<String, TableInfo.Column> = HashMap(6)
        _secondTableColumns.put(_primaryKeyName, TableInfo.Column(NativeCore.decode(1998109328), NativeCore.decode(720251144), true, 1, null, 1))
        _secondTableColumns.put(NativeCore.decode(1404120827), TableInfo.Column(NativeCore.decode(1661017972), NativeCore.decode(309805624), true, 0, null, 1))
        _secondTableColumns.put(NativeCore.decode(163950941), TableInfo.Column(NativeCore.decode(2137758114), NativeCore.decode(900921615), true, 0, null, 1))
        _secondTableColumns.put(NativeCore.decode(399217678), TableInfo.Column(NativeCore.decode(938378103), NativeCore.decode(1032068305), true, 0, null, 1))
        _secondTableColumns.put(NativeCore.decode(644228555), TableInfo.Column(NativeCore.decode(501604281), NativeCore.decode(1259233034), true, 0, null, 1))
        // The only nullable column: the other five columns here and all four in the first table
        // are not-null.
        _secondTableColumns.put(NativeCore.decode(1719460206), TableInfo.Column(NativeCore.decode(2000366010), NativeCore.decode(61904396), false, 0, null, 1))
        val _secondTableName = NativeCore.decode(393994307)
        val _secondTableInfo = TableInfo(_secondTableName, _secondTableColumns, HashSet(0), HashSet(0))
        val _secondTableExisting: TableInfo = TableInfo.read(db, _secondTableName)
        if (!_secondTableInfo.equals(_secondTableExisting)) {
          return RoomOpenHelper.ValidationResult(
            false,
            StringBuilder(NativeCore.decode(1556053654)).append(_secondTableInfo).append(_separator).append(_secondTableExisting).toString()
          )
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, NativeCore.decode(1422667363), NativeCore.decode(42297437))
    // Both flags are false: the file is not placed in the no-backup directory, and data loss is
    // not allowed during recovery.
    val _sqliteConfig = SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false, false)
    // The helper comes from the configuration's factory, so whatever factory the builder supplied
    // decides the SQLite implementation.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = HashMap(0)
    val _viewTables: MutableMap<String, Set<String>> = HashMap(0)
    // The empty maps mean there are no shadow tables or views; the two strings name the tables
    // whose changes are tracked.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, NativeCore.decode(2131973699), NativeCore.decode(1949802916))
  }

  public override fun clearAllTables() {
    val _closingStatement = NativeCore.decode(346054177)
    val _closingQuery = NativeCore.decode(38185828)
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // Both tables are emptied in one transaction, so either both are cleared or, if a statement
      // throws, neither is.
      super.beginTransaction()
      _db.execSQL(NativeCore.decode(2067793378))
      _db.execSQL(NativeCore.decode(1028306862))
      super.setTransactionSuccessful()
    } finally {
      // Runs even when clearing fails. The transaction is ended, a query is run and closed, and
      // the last statement runs only if no outer transaction is still open.
      super.endTransaction()
      _db.query(_closingQuery).close()
      if (!_db.inTransaction()) {
        _db.execSQL(_closingStatement)
      }
    }
  }

  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    // Neither DAO needs type converters, so each maps to an empty list.
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap()
    val _noConverters: List<Class<*>> = Collections.emptyList()
    _typeConvertersMap.put(NotificationThrottleDao::class.java, _noConverters)
    _typeConvertersMap.put(UrlDetectionEventDao::class.java, _noConverters)
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    // No auto-migrations are defined, so schema steps come only from migrations given to the
    // builder.
    val _autoMigrationSpecsSet: MutableSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    return Arrays.asList<Migration>()
  }

  /**
   * Both accessors return their lazily built DAO, the same object on every call.
   */
  public override fun notificationThrottleDao(): NotificationThrottleDao = _notificationThrottleDao.value

  public override fun urlDetectionEventDao(): UrlDetectionEventDao = _urlDetectionEventDao.value
}
