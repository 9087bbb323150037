package com.peltara.acquisition.presence.db;

import android.content.Context;

import androidx.room.Room;

public final class DatabaseHolder {
    public final Context context;
    public final String name;
    public InstalledPackageDatabase database;

    public DatabaseHolder(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    /**
     * Created lazily, once per holder; the key passed is the class name with name appended, so
     * different names keep separate databases.
     */
    public final synchronized InstalledPackageDatabase getDatabase() {
        if (database == null) {
            database =
                    (InstalledPackageDatabase) Room.databaseBuilder(context,
                            InstalledPackageDatabase.class,
                            InstalledPackageDatabase.class.getName() + name)
                            .build();
        }
        return database;
    }
}
