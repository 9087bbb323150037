/*
 * An abstract Room database for smishing alerts with a single DAO accessor. Its companion holds a
 * volatile instance slot and a migration from schema 1 to 2, which runs two SQL statements in
 * order.
 */
package com.peltara.smishingcore.internal.db

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.strings.NativeCore

internal abstract class SmishingDb : RoomDatabase() {
    abstract fun alertDao(): SmishingDao

    companion object {
        @Volatile
        var instance: SmishingDb? = null

        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(NativeCore.getString(319607133))
                db.execSQL(NativeCore.getString(500616780))
            }
        }
    }
}
