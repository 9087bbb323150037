/*
 * Declares the Room database that holds notification throttle records and URL detection events. It
 * exposes one DAO for each and provides the migrations that move its schema from version 1 up to
 * 4.
 */
package com.peltara.safebrowsingcore.internal.notificationthrottle

import androidx.room.RoomDatabase
import com.peltara.safebrowsingcore.internal.urldetectioneventguid.UrlDetectionEventDao
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.strings.NativeCore

abstract class UrlNotificationThrottleDatabase : RoomDatabase() {
    abstract fun notificationThrottleDao(): NotificationThrottleDao
    abstract fun urlDetectionEventDao(): UrlDetectionEventDao

    companion object {
        @JvmField
        val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                    NativeCore.decode(1014708899)
                )
            }
        }

        @JvmField
        val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(NativeCore.decode(866994017))
                db.execSQL(NativeCore.decode(1674942977))
                db.execSQL(
                    NativeCore.decode(1609751528)
                )
            }
        }

        @JvmField
        val MIGRATION_3_4: Migration = object : Migration(3, 4) {
            // Runs one SQL statement for the final step from version 3 to 4.
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                    NativeCore.decode(1049334003)
                )
            }
        }
    }
}
