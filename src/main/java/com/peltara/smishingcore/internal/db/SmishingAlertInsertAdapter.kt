/*
 * Binds one SmishingAlertRecord to Room's insert statement, whose SQL text comes from NativeCore.
 * Parameters are bound by 1-based position: GUID, JSON of the alert types, phone message, domains,
 * impersonated names, sender and detection time. Each nullable string binds SQL NULL when absent,
 * so the SQL's column order must match these indices.
 */
package com.peltara.smishingcore.internal.db

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import com.google.gson.Gson
import app.strings.NativeCore

@Suppress(names = ["DEPRECATION", "REDUNDANT_PROJECTION", "RemoveExplicitTypeArguments", "SimpleRedundantLet", "PLATFORM_CLASS_MAPPED_TO_KOTLIN"])
internal class SmishingAlertInsertAdapter(
  private val dao: SmishingDaoImpl,
  database: SmishingDb_Impl) : EntityInsertionAdapter<SmishingAlertRecord>(database) {
  protected override fun createQuery(): String = NativeCore.getString(2127073697)

  protected override fun bind(statement: SupportSQLiteStatement, entity: SmishingAlertRecord) {
    // A missing GUID binds NULL at position 1 rather than throwing.
    if (entity.alertGuid == null) {
      statement.bindNull(1)
    } else {
      statement.bindString(1, entity.alertGuid!!)
    }
    // Alert types are always bound as a string, never as NULL; an empty list becomes "[]".
    val _tmp: String = Gson().toJson(entity.alertTypes)
    statement.bindString(2, _tmp)
    if (entity.phoneMessage == null) {
      statement.bindNull(3)
    } else {
      statement.bindString(3, entity.phoneMessage!!)
    }
    // domains and impersonated names are stored as JSON arrays, or as NULL when the list itself is null. An
    // empty list becomes "[]".
    val _tmp_1: String? = entity.domains?.let { Gson().toJson(it) }
    if (_tmp_1 == null) {
      statement.bindNull(4)
    } else {
      statement.bindString(4, _tmp_1)
    }
    val _tmp_2: String? = entity.impersonatedNames?.let { Gson().toJson(it) }
    if (_tmp_2 == null) {
      statement.bindNull(5)
    } else {
      statement.bindString(5, _tmp_2)
    }
    if (entity.sender == null) {
      statement.bindNull(6)
    } else {
      statement.bindString(6, entity.sender!!)
    }
    // The detection time at position 7 is bound as stored, with no reformatting.
    if (entity.detectedAt == null) {
      statement.bindNull(7)
    } else {
      statement.bindString(7, entity.detectedAt!!)
    }
  }
}
