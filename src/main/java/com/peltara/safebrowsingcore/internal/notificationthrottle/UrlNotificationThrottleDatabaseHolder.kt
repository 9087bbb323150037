package com.peltara.safebrowsingcore.internal.notificationthrottle

import android.content.Context
import androidx.room.Room

object UrlNotificationThrottleDatabaseHolder {
    @Volatile
    var sInstance: UrlNotificationThrottleDatabase? = null

    val factory: DatabaseFactory = DatabaseFactory()

    class DatabaseFactory {
        // Builds the database on the first call and returns the same instance afterwards. The lock
        // is this factory object, shared through the holder's factory field, so concurrent first
        // calls build only one database.
        fun getDatabase(context: Context): UrlNotificationThrottleDatabase {
            synchronized(this) {
                var instance: UrlNotificationThrottleDatabase? = UrlNotificationThrottleDatabaseHolder.sInstance
                if (instance == null) {
                    val builder =
                        Room.databaseBuilder(
                            context,
                            UrlNotificationThrottleDatabase::class.java,
                            UrlNotificationThrottleDatabase::class.java.name)
                    // Migrations are registered in order: first, second, third.
                    builder.addMigrations(
                        UrlNotificationThrottleDatabase.MIGRATION_1_2,
                        UrlNotificationThrottleDatabase.MIGRATION_2_3,
                        UrlNotificationThrottleDatabase.MIGRATION_3_4,)
                    instance = builder.build()
                    UrlNotificationThrottleDatabaseHolder.sInstance = instance
                }
                return instance
            }
        }
    }
}
