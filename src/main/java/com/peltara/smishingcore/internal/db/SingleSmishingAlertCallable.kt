/*
 * Runs a prepared Room query and returns only its first row as a SmishingAlertRecord, or null when
 * there are no rows. Columns are read by position in the same order the array callables use: id,
 * Gson-encoded alert types, sender, converter-decoded keywords and URLs, language and ISO date.
 * Any later rows are ignored. The cursor and the statement are released in finally.
 */
package com.peltara.smishingcore.internal.db

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import com.google.gson.Gson
import com.peltara.smishingcore.SmishingAlertType
import java.util.concurrent.Callable

@Suppress(names = ["DEPRECATION", "REDUNDANT_PROJECTION", "RemoveExplicitTypeArguments", "SimpleRedundantLet", "PLATFORM_CLASS_MAPPED_TO_KOTLIN"])
internal class SingleSmishingAlertCallable(
  private val dao: SmishingDaoImpl,
  private val statement: RoomSQLiteQuery) : Callable<SmishingAlertRecord?> {
  @Throws(Exception::class)
  override fun call(): SmishingAlertRecord? {
    val _cursor: Cursor = query(dao.database, statement, false)
    try {
      val _result: SmishingAlertRecord?
      if (_cursor.moveToFirst()) {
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
        // Alert types are decoded by Gson with the element type carried by
        // SmishingAlertTypeListType.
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
        // A NULL keyword or URL column stays null after the converter instead of becoming an empty
        // list.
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
        // The !! calls throw on a NULL id, sender, language or date, so a null result can only
        // mean that no row was found.
        _result = SmishingAlertRecord(_tmpAlertId!!, _tmpAlertTypes, _tmpSender!!, _tmpKeywords, _tmpUrls,
            _tmpLanguage!!, _tmpReceivedDateIso!!)
      } else {
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
      // The statement goes back to Room after the cursor is closed and must not be reused.
      statement.release()
    }
  }
}
