/*
 * Room insertion adapter for PausedReasonRecord: createQuery supplies the insert statement and
 * bind fills its three parameters in column order.
 */
package com.peltara.safebrowsingcore.internal.db

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import app.strings.NativeCore

class PausedReasonRecordInsertAdapter(`__db`: SafeBrowsingPausedReasonDetailsDatabase_Impl) :
    EntityInsertionAdapter<PausedReasonRecord>(`__db`) {
  public override fun createQuery(): String = NativeCore.decode(2110911306)

  public override fun bind(statement: SupportSQLiteStatement, value: PausedReasonRecord) {
    val _tmp: String? = value.reasonType.toString()
    if (_tmp == null) {
      statement.bindNull(1)
    } else {
      statement.bindString(1, _tmp)
    }
    statement.bindLong(2, value.count.toLong())
    // The ids are joined into one string for parameter three, and an empty list binds an empty
    // string.
    val _tmp_1: String = value.ids.ids.joinToString(NativeCore.decode(1339979574))
    statement.bindString(3, _tmp_1)
  }
}
