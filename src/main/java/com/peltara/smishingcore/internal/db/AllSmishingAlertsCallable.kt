/*
 * Runs a prepared Room query and maps every row into an array of SmishingAlertRecord. Each row is
 * read by column position: id, a JSON list of alert types decoded with Gson, sender, keyword and
 * URL lists decoded through the DAO's type converter, language and an ISO received date. The
 * cursor and the statement are released in finally, whether mapping succeeds or throws.
 */
package com.peltara.smishingcore.internal.db

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import com.google.gson.Gson
import com.peltara.smishingcore.SmishingAlertType
import java.util.concurrent.Callable

@Suppress(names = ["DEPRECATION", "REDUNDANT_PROJECTION", "RemoveExplicitTypeArguments", "SimpleRedundantLet", "PLATFORM_CLASS_MAPPED_TO_KOTLIN"])
internal class AllSmishingAlertsCallable(
  private val dao: SmishingDaoImpl,
  private val statement: RoomSQLiteQuery) : Callable<Array<SmishingAlertRecord>> {
  @Throws(Exception::class)
  override fun call(): Array<SmishingAlertRecord> {
    val _cursor: Cursor = query(dao.database, statement, false)
    try {
      // The array is sized from the row count up front, and each pass of the loop fills the next
      // slot.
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
        // SmishingAlertTypeListType carries the List<SmishingAlertType> element type that Gson
        // needs to build typed list items.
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
        // The converter passes null through, so a NULL keyword column gives a null list rather
        // than an empty one.
        _tmpKeywords = dao.typeConverter.fromString(_tmp_1)
        val _tmpUrls: List<String>?
        val _tmp_2: String?
        if (_cursor.isNull(4)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _cursor.getString(4)
        }
        // URLs are decoded the same way as keywords, and a NULL column stays null.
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
        // The !! on id, sender, language and date throws NullPointerException for a NULL in any of
        // these columns, which ends the whole call; the finally block still runs.
        _item = SmishingAlertRecord(_tmpAlertId!!, _tmpAlertTypes, _tmpSender!!, _tmpKeywords, _tmpUrls,
            _tmpLanguage!!, _tmpReceivedDateIso!!)
        _result[_index] = _item
        _index++
      }
      // The cast from the nullable array holds because the loop has filled one slot for each row
      // counted.
      return _result as Array<SmishingAlertRecord>
    } finally {
      _cursor.close()
      // release returns the query object to Room, so it must not be used again after call returns.
      statement.release()
    }
  }
}
