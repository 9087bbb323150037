package com.peltara.acquisition.presence.db;

import androidx.room.r_2;

/**
 * Obtained through DatabaseHolder; packageDao gives the table operations.
 */
public abstract class InstalledPackageDatabase extends r_2 {
    public abstract InstalledPackageDao packageDao();
}
