/*
 * Abstract Room database exposing the probe DAO, plus a manual migration from schema version 1 to
 * 2 that runs a single SQL statement.
 */
package com.peltara.safebrowsingcore.internal.doh.rtt.db

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import app.strings.NativeCore

abstract class RTTDatabase : RoomDatabase() {

    abstract val probeDao: RttDao

    companion object {
        @JvmField
        val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(NativeCore.d(134607702))
            }
        }
    }
}
