package com.peltara.rootdetectioncore.internal.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.peltara.androidcommons.log.HandledLogEntry;
import com.peltara.rootdetectioncore.RootDetectionStatus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import app.strings.NativeCore;

/**
 * <p>
 * Repository to interact with the underlying root detection database.
 *
 */
public final class RootDetectionRepository {

    public static final Logger logger = LoggerFactory.getLogger(RootDetectionRepository.class);

    public final RootDetectionDatabase database;
    /**
     * Guards database access through this repository. Insert and delete take it, and callers of
     * findMissingThreatIds are expected to hold it.
     */
    public final ReentrantLock lock;

    /** Lazily created shared instance. */
    public static RootDetectionRepository instance = null;

    public RootDetectionRepository(Context context) {
        RootDetectionDatabase applicationDatabase;
        // Must match the database setup in RootDetectionDatabaseCallback, since whichever runs
        // first creates the shared instance.
        synchronized (RootDetectionDatabase.class) {
            if (RootDetectionDatabase.instance == null) {
                RoomDatabase.Builder databaseBuilder =
                        Room.databaseBuilder(context, RootDetectionDatabase.class, RootDetectionDatabase.class.getName());
                databaseBuilder.addCallback(new RootDetectionDatabaseCallback(context));
                databaseBuilder.addMigrations(RootDetectionDatabase.migration1To2, RootDetectionDatabase.migration2To3,
                        RootDetectionDatabase.migration3To4);
                RootDetectionDatabase.instance = (RootDetectionDatabase) databaseBuilder.build();
            }
            applicationDatabase = RootDetectionDatabase.instance;
        }
        this.database = applicationDatabase;
        this.lock = new ReentrantLock();
    }

    /**
     * Instance getter method for RootDetectionRepository
     * @param context to get the instance within
     * @return the root detection repository
     */
    public static synchronized RootDetectionRepository getInstance(Context context) {
        // The context passed on the first call creates the instance; contexts passed later are
        // ignored.
        if (instance == null) {
            instance = new RootDetectionRepository(context);
        }
        return instance;
    }

    public final void insert(RootDetectionEntry entry) {
        logger.info(NativeCore.decode(1243994702), entry);

        try {
            lock.lock();
            long rowId = database.dao().insert(entry);
            logger.info(NativeCore.decode(2103960765), rowId);
        } finally {
            lock.unlock();
        }
    }

    public final void delete(RootDetectionEntry entry) {
        logger.info(NativeCore.decode(1794554373), entry);

        try {
            lock.lock();
            database.dao().delete(entry);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Returns the ids of the stored threats of the given category that are not in the given set.
     * Callers are expected to hold the repository lock.
     *
     * @param category the category of the threats.
     * @param knownThreatIds the ids of threats for the given category that were currently observed
     * @return the stored threat ids of the category that are missing from the given ids
     */
    public final HashSet<Long> findMissingThreatIds(RootDetectionStatus.Category category, Set<Long> knownThreatIds) {
        // Only logs when the lock is not held; the query still runs.
        assertLockHeld();
        ArrayList<RootDetectionEntry> entries = database.dao().findByCategory(category);
        // Example: stored ids 1, 1, 3 and known ids {2} give {1, 3}. Duplicates collapse, and a
        // category with no entries gives an empty set.
        HashSet<Long> missingIds = new HashSet<Long>();
        for (RootDetectionEntry entry : entries) {
            if (!knownThreatIds.contains(entry.threatId)) {
                missingIds.add(entry.threatId);
            }
        }
        return missingIds;
    }

    /**
     * Logs a warning when the current thread does not hold the repository lock.
     */
    public final void assertLockHeld() {
        // Has no effect beyond the warning and does not throw.
        if (!lock.isHeldByCurrentThread()) {
            logger.warn(NativeCore.decode(1149683036), new HandledLogEntry());
        }
    }
}
