/*
 * Hands out one RTTDatabase per process. It is built on the first call, with MIGRATION_1_2
 * registered and a file named after RTTDatabase's fully qualified class name, and every later call
 * returns that same instance.
 */
package com.peltara.safebrowsingcore.internal.doh.rtt.db

import android.content.Context
import androidx.room.Room

class RTTDatabaseProvider {
    companion object RTTDatabaseProviderCompanion {
        @Volatile
        private var instance: RTTDatabase? = null

        fun provide(context: Context): RTTDatabase {
            // The companion lock is held across both the null check and the build, so concurrent
            // first calls still build only one database.
            synchronized(this) {
                var database = instance
                if (database == null) {
                    val builder = Room.databaseBuilder(
                        context,
                        RTTDatabase::class.java,
                        RTTDatabase::class.java.name
                    )

                    builder.addMigrations(RTTDatabase.MIGRATION_1_2)
                    database = builder.build()
                    instance = database
                }
                return database
            }
        }
    }
}
