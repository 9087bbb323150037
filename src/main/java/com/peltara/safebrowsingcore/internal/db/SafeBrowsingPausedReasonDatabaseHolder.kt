/*
 * Holds the schema migration from version 1 to 2 and a shared reference to the paused-reason
 * database.
 */
package com.peltara.safebrowsingcore.internal.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.strings.NativeCore

class SafeBrowsingPausedReasonDatabaseHolder private constructor() {
  companion object {
    @JvmField
    val MIGRATION_1_2: Migration = object : Migration(1, 2) {
      override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(NativeCore.decode(1442584101))
      }
    }

    /**
     * Volatile so that an assignment is seen by other threads; it stays null until something
     * assigns it.
     */
    @Volatile
    @JvmField
    public var INSTANCE: SafeBrowsingPausedReasonDetailsDatabase? = null
  }
}
