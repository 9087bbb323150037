/*
 * Declares the abstract Room database for breach data, which exposes its DAO, and holds two schema
 * migrations, 1 to 2 and 2 to 3, each running one SQL statement decoded when the migration runs.
 */
package com.peltara.identityprotectionhostedcore.internal.breach.db

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.strings.NativeCore

abstract class BreachDatabase : RoomDatabase() {
    abstract fun getBreachDao(): BreachDao

    companion object {
        class Migration1To2 : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(NativeCore.decode(1727879125))
            }
        }
        class Migration2To3 : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(NativeCore.decode(596819534))
            }
        }

        @JvmField
        val MIGRATION_1_2 = Migration1To2()
        @JvmField
        val MIGRATION_2_3 = Migration2To3()
    }
}
