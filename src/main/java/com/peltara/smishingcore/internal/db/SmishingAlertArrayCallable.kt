/*
 * Runs a prepared Room query and returns all its rows as an array of SmishingAlertRecord, in the
 * order the cursor gives them. Each row is read from seven positional columns. Alert types come
 * from Gson JSON, keywords and URLs come through the DAO's converter, and the other fields are
 * plain strings. The cursor is closed and the statement released in finally, including when a row
 * fails to map.
 */
package com.peltara.smishingcore.internal.db

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import com.google.gson.Gson
import com.peltara.smishingcore.SmishingAlertType
import java.util.concurrent.Callable

@Suppress(names = ["DEPRECATION", "REDUNDANT_PROJECTION", "RemoveExplicitTypeArguments", "SimpleRedundantLet", "PLATFORM_CLASS_MAPPED_TO_KOTLIN"])
internal class SmishingAlertArrayCallable(
  private val dao: SmishingDaoImpl,
  private val statement: RoomSQLiteQuery) : Callable<Array<SmishingAlertRecord>> {
  @Throws(Exception::class)
  override fun call(): Array<SmishingAlertRecord> {
    val _cursor: Cursor = query(dao.database, statement, false)
    try {
      // One slot is made per row in the count; _index moves forward one slot per row, so an empty
      // result gives an empty array.
      val _result: Array<SmishingAlertRecord?> = kotlin.arrayOfNulls<SmishingAlertRecord>(_cursor.getCount())
      var _index: Int = 0
      while (_cursor.moveToNext()) {
        val _item: SmishingAlertRecord
        val _tmpAlertId: String?
        if (_cursor.isNull(0)) {
          _tmpAlertId = null
        } else {
          _tmpAlertId = _cursor.getString(0)
        }
        val _tmpAlertTypes: List<SmishingAlertType>
        val _tmp: String?
        if (_cursor.isNull(1)) {
          _tmp = null
        } else {
          _tmp = _cursor.getString(1)
        }
        // Gson needs the TypeToken subclass to know the list holds SmishingAlertType values.
        _tmpAlertTypes = Gson().fromJson(_tmp, SmishingAlertTypeListType().type)
        val _tmpSender: String?
        if (_cursor.isNull(2)) {
          _tmpSender = null
        } else {
          _tmpSender = _cursor.getString(2)
        }
        val _tmpKeywords: List<String>?
        val _tmp_1: String?
        if (_cursor.isNull(3)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _cursor.getString(3)
        }
        // fromString returns null for a null column, so keywords and URLs can be null in the
        // record.
        _tmpKeywords = dao.typeConverter.fromString(_tmp_1)
        val _tmpUrls: List<String>?
        val _tmp_2: String?
        if (_cursor.isNull(4)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _cursor.getString(4)
        }
        _tmpUrls = dao.typeConverter.fromString(_tmp_2)
        val _tmpLanguage: String?
        if (_cursor.isNull(5)) {
          _tmpLanguage = null
        } else {
          _tmpLanguage = _cursor.getString(5)
        }
        val _tmpReceivedDateIso: String?
        if (_cursor.isNull(6)) {
          _tmpReceivedDateIso = null
        } else {
          _tmpReceivedDateIso = _cursor.getString(6)
        }
        // The !! throws if id, sender, language or date is NULL, and no partial array is returned.
        _item = SmishingAlertRecord(_tmpAlertId!!, _tmpAlertTypes, _tmpSender!!, _tmpKeywords, _tmpUrls,
            _tmpLanguage!!, _tmpReceivedDateIso!!)
        _result[_index] = _item
        _index++
      }
      // Every slot has been filled by the time the loop ends, so the cast to a non-null array
      // holds.
      return _result as Array<SmishingAlertRecord>
    } finally {
      _cursor.close()
      // Releasing the statement last, after closing the cursor, hands it back to Room once no
      // reads remain.
      statement.release()
    }
  }
}
