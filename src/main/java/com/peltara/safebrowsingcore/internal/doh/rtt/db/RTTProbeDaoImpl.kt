/*
 * Runs the probe table's insert, select-all and delete operations against RTTDatabase_Impl. insert
 * hands binding to RTTProbeInsertionAdapter. getAll maps each cursor row back into an
 * RTTProbeEntity, and clear reuses a shared prepared statement. Each of the three first asserts
 * that it is not inside a suspending transaction. The probe list column holds Gson JSON, written
 * with one type token and read back with another for the same List<RTTProbeData> type.
 */
package com.peltara.safebrowsingcore.internal.doh.rtt.db

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement

import com.google.gson.Gson
import app.strings.NativeCore

import com.peltara.safebrowsingcore.internal.doh.rtt.RTTProbeData

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION"])
public class RTTProbeDaoImpl(
  private val __db: RTTDatabase_Impl,
) : RttDao {
  private val converter: RttProbeDataListType

  private val __insertionAdapterOfRTTProbeEntity: RTTProbeInsertionAdapter

  private val __preparedStmtOfClear: RttDatabaseCallback

  /**
   * Both helpers are built once, with this DAO and its database, so every later call reuses their
   * prepared statements.
   */
  init {
    this.converter = RttProbeDataListType()
    __insertionAdapterOfRTTProbeEntity = RTTProbeInsertionAdapter(this, __db)
    __preparedStmtOfClear = RttDatabaseCallback(__db)
  }

  /**
   * Runs the insert in its own transaction and returns the new row id from the adapter. If binding
   * or the insert throws, endTransaction runs without the success mark, so nothing is committed.
   */
  public override fun insert(rttProbe: RTTProbeEntity): Long {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _result: Long = __insertionAdapterOfRTTProbeEntity.insertAndReturnId(rttProbe)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Reads every row with a parameterless query and maps columns by the fixed positions 0 to 9. The
   * query's column order must therefore match the order of the entity constructor arguments below.
   */
  public override fun getAll(): ArrayList<RTTProbeEntity> {
    val _sql: String = NativeCore.d(1522799011)
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false)
    try {
      val _columnIndexOfA: Int = 0
      val _columnIndexOfB: Int = 1
      val _columnIndexOfC: Int = 2
      val _columnIndexOfD: Int = 3
      val _columnIndexOfE: Int = 4
      val _columnIndexOfF: Int = 5
      val _columnIndexOfG: Int = 6
      val _columnIndexOfH: Int = 7
      val _columnIndexOfI: Int = 8
      val _columnIndexOfJ: Int = 9
      val _result: ArrayList<RTTProbeEntity> = ArrayList<RTTProbeEntity>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _tmpA: Long
        _tmpA = _cursor.getLong(_columnIndexOfA)
        val _tmpB: String?
        if (_cursor.isNull(_columnIndexOfB)) {
          _tmpB = null
        } else {
          _tmpB = _cursor.getString(_columnIndexOfB)
        }
        val _tmpC: String?
        if (_cursor.isNull(_columnIndexOfC)) {
          _tmpC = null
        } else {
          _tmpC = _cursor.getString(_columnIndexOfC)
        }
        val _tmpD: Int?
        if (_cursor.isNull(_columnIndexOfD)) {
          _tmpD = null
        } else {
          _tmpD = _cursor.getInt(_columnIndexOfD)
        }
        val _tmpE: String?
        if (_cursor.isNull(_columnIndexOfE)) {
          _tmpE = null
        } else {
          _tmpE = _cursor.getString(_columnIndexOfE)
        }
        val _tmpF: String?
        if (_cursor.isNull(_columnIndexOfF)) {
          _tmpF = null
        } else {
          _tmpF = _cursor.getString(_columnIndexOfF)
        }
        val _tmpG: String?
        if (_cursor.isNull(_columnIndexOfG)) {
          _tmpG = null
        } else {
          _tmpG = _cursor.getString(_columnIndexOfG)
        }
        val _tmpH: String?
        if (_cursor.isNull(_columnIndexOfH)) {
          _tmpH = null
        } else {
          _tmpH = _cursor.getString(_columnIndexOfH)
        }
        val _tmpI: List<RTTProbeData>
        val _tmp: String?
        if (_cursor.isNull(_columnIndexOfI)) {
          _tmp = null
        } else {
          _tmp = _cursor.getString(_columnIndexOfI)
        }
        // The probe list is parsed from JSON with Gson; a NULL column passes null to fromJson.
        _tmpI = Gson().fromJson(_tmp, RttProbeDataListType().type)
        val _tmpJ: Int
        _tmpJ = _cursor.getInt(_columnIndexOfJ)
        // Columns 1, 2, 5 and 7 are forced non-null, matching the NOT NULL flags in the schema
        // check. A null there throws NullPointerException, and the finally block still closes the
        // cursor.
        _result.add(RTTProbeEntity(_tmpA, _tmpB!!, _tmpC!!, _tmpD, _tmpE, _tmpF!!, _tmpG, _tmpH!!, _tmpI,
            _tmpJ))
      }
      return _result
    } finally {
      // Closing the cursor and releasing the statement return both resources even when mapping a
      // row fails.
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Acquires the shared prepared statement and runs it as an update/delete inside a transaction.
   * It releases the statement in finally, so the statement is returned even when execution fails.
   */
  public override fun clear() {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfClear.acquire()
    __db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
      __preparedStmtOfClear.release(_stmt)
    }
  }
}
