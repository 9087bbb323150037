package com.peltara.acquisition.presence.db;

import androidx.room.RoomDatabase;

/**
 * Obtained through DatabaseHolder; packageDao gives the table operations.
 */
public abstract class InstalledPackageDatabase extends RoomDatabase {
    public abstract InstalledPackageDao packageDao();
}
