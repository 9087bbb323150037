/*
 * Lazily builds one Room database and shares it through a static field, so every provider instance
 * returns the same object. The Context of whichever provider first calls getDatabase is the one
 * passed to Room's builder, along with MIGRATION_1_2.
 */
package com.peltara.netsecmonitorscore.internal.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public final class DrareNexDatabaseProvider {
    public static NetworkSecurityMonitorsDatabase instance = null;
    public final Context context;

    public DrareNexDatabaseProvider(Context context) {
        this.context = context;
    }

    public final synchronized NetworkSecurityMonitorsDatabase getDatabase() {
        // The instance lock alone would not guard the static field across providers, so the class
        // lock makes the null check and build happen once overall.
        synchronized (DrareNexDatabaseProvider.class) {
        if (instance == null) {
            RoomDatabase.Builder builder = Room.databaseBuilder(
                        context,
                        NetworkSecurityMonitorsDatabase.class,
                        NetworkSecurityMonitorsDatabase.class.getName());
            builder.addMigrations(NetworkSecurityMonitorsDatabase.MIGRATION_1_2);
            instance = (NetworkSecurityMonitorsDatabase) builder.build();
        }
        return instance;
        }
    }
}
