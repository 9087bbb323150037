/*
 * Binds an RTTProbeEntity to the ten placeholders of the probe table's insert statement, for
 * Room's EntityInsertionAdapter.
 */
package com.peltara.safebrowsingcore.internal.doh.rtt.db

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement

import com.google.gson.Gson
import app.strings.NativeCore

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION"])
internal class RTTProbeInsertionAdapter(

    private val dao: RTTProbeDaoImpl,
    database: RTTDatabase_Impl,
) : EntityInsertionAdapter<RTTProbeEntity>(database) {
  /**
   * The placeholders of this statement must follow the same order that bind uses.
   */
  protected override fun createQuery(): String = NativeCore.d(38968385)

  /**
   * Indices are 1-based, with id first. Each nullable text or number field binds NULL when absent.
   * The probe list is always bound as Gson JSON text and vpn as a long, so neither column is bound
   * as NULL here.
   */
  protected override fun bind(statement: SupportSQLiteStatement, entity: RTTProbeEntity) {
    statement.bindLong(1, entity.id)
    if (entity.startTime == null) {
      statement.bindNull(2)
    } else {
      statement.bindString(2, entity.startTime)
    }
    if (entity.endTime == null) {
      statement.bindNull(3)
    } else {
      statement.bindString(3, entity.endTime)
    }
    if (entity.networkType == null) {
      statement.bindNull(4)
    } else {
      statement.bindLong(4, entity.networkType.toLong())
    }
    if (entity.carrierName == null) {
      statement.bindNull(5)
    } else {
      statement.bindString(5, entity.carrierName)
    }
    if (entity.target == null) {
      statement.bindNull(6)
    } else {
      statement.bindString(6, entity.target)
    }
    if (entity.country == null) {
      statement.bindNull(7)
    } else {
      statement.bindString(7, entity.country)
    }
    if (entity.ipAddressInfo == null) {
      statement.bindNull(8)
    } else {
      statement.bindString(8, entity.ipAddressInfo)
    }
    val _tmp: String = Gson().toJson(entity.probeData, FromRttProbeDataListType().type)
    statement.bindString(9, _tmp)
    statement.bindLong(10, entity.vpn.toLong())
  }
}
