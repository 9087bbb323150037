/*
 * Gives access to a single ThreatDatabase shared by every factory instance through static fields.
 * The database is created lazily with double-checked locking on lock, and removeAllDataStores
 * deletes it and clears the reference so that the next request creates a fresh one.
 */
package com.peltara.threatcore;

import android.content.Context;

import com.peltara.threatcore.db.ThreatDatabase;

/**
 * The factory class to access the threat data database
 */
public class ThreatDataStoreFactory {
    public static final Object lock = new Object();

    public static volatile ThreatDatabase sharedDataStore;

    public final Context context;

    public ThreatDataStoreFactory(Context context) {
        this.context = context;
    }

    public final ThreatDatabase getOrCreateDataStore() {
        // The first check avoids locking once the database exists; the second, under the lock,
        // stops two threads from both creating one. Because the field is volatile, other threads
        // see the fully built instance.
        if (sharedDataStore == null) {
            synchronized (lock) {
                if (sharedDataStore == null) {
                    sharedDataStore = new ThreatDatabase(context);
                }
            }
        }
        return sharedDataStore;
    }

    public IThreatDataStore getThreatDataStore() {
        return getOrCreateDataStore();
    }

    public void removeAllDataStores() {
        synchronized (lock) {
            // Runs while lock is held; Java monitors are reentrant, so the nested synchronized
            // inside getOrCreateDataStore does not block. If no database exists yet, one is
            // created just so that it can be deleted.
            getOrCreateDataStore().deleteDatabase(context);
            sharedDataStore = null;
        }
    }
}
