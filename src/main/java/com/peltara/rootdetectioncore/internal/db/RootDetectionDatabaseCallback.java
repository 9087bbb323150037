/*
 * Moves detection records left in a private shared preferences file into the Room database when
 * the database is first created. onCreate starts a one-off worker thread that runs
 * migrateLegacyPreferences. That method reads up to three preference strings, removes each one it
 * finds and stores it as a RootDetectionEntry through insertLegacyStatus, which fetches or builds
 * the shared database instance. The whole preferences file is wiped only when at least one string
 * was found.
 */
package com.peltara.rootdetectioncore.internal.db;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.peltara.rootdetectioncore.RootDetectionStatus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.strings.NativeCore;

/**
 * Implementation of {@link RoomDatabase.Callback}. Once the database is created, the
 * detection entries kept in the shared preferences are moved into the database.
 */
public final class RootDetectionDatabaseCallback extends RoomDatabase.Callback {

    public final Logger logger = LoggerFactory.getLogger(RootDetectionDatabaseCallback.class);

    public final Context context;

    public final SharedPreferences preferences;

    public RootDetectionDatabaseCallback(Context context) {
        this.context = context;
        // Opened once per callback; MODE_PRIVATE keeps the file to this app.
        this.preferences = context.getSharedPreferences("RootDetection_shared_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized on this callback, so two runs on the same object cannot interleave their reads
     * and inserts.
     */
    public final synchronized void migrateLegacyPreferences() {
        logger.info(NativeCore.decode(931718699));
        boolean dirty = false;

        String newsroomConfiguration = preferences.getString(NativeCore.decode(714085139), null);
        if (newsroomConfiguration != null) {
            // Writing null through putString removes that key; apply saves it asynchronously,
            // before the entry is inserted.
            preferences.edit().putString(NativeCore.decode(1772597718), null).apply();
            dirty = true;
            insertLegacyStatus(0, newsroomConfiguration, RootDetectionStatus.Category.NEWSROOM_CONFIGURATION);
        }

        String tcpSocketContext = preferences.getString(NativeCore.decode(852400258), null);
        if (tcpSocketContext != null) {
            preferences.edit().putString(NativeCore.decode(736180656), null).apply();
            dirty = true;
            insertLegacyStatus(0, tcpSocketContext, RootDetectionStatus.Category.TCP_SOCKET);
        }

        String unixSocketContext = preferences.getString(NativeCore.decode(1617334789), null);
        if (unixSocketContext != null) {
            preferences.edit().putString(NativeCore.decode(586472239), null).apply();
            dirty = true;
            // Unlike the other two records, this one is stored with threat id 11431 instead of 0.
            insertLegacyStatus(11431, unixSocketContext, RootDetectionStatus.Category.UNIX_DOMAIN_SOCKET);
        }

        if (dirty) {
            // Clears every key in the file, not just the three read above, but only once something
            // was migrated.
            preferences.edit().clear().apply();
        }
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase db) {
        super.onCreate(db);
        // Migration runs on a separate thread rather than inside onCreate; shutdown lets the
        // queued task finish and then ends the thread.
        ExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        executor.execute(this::migrateLegacyPreferences);
        executor.shutdown();
    }

    /**
     * Inserts a legacy detection status read from the preferences into the database.
     *
     * @param threatId threat id stored for the detection status
     * @param repr string representation of the detection status context
     * @param category one of category of root detections
     */
    public final void insertLegacyStatus(long threatId, String repr, RootDetectionStatus.Category category) {
        logger.info(NativeCore.decode(1000398682), category, threatId, repr);
        RootDetectionEntry detectionDataEntry = new RootDetectionEntry();
        detectionDataEntry.category = category;
        detectionDataEntry.threatId = threatId;
        detectionDataEntry.detail = repr;
        // Set to the moment of migration.
        detectionDataEntry.timestamp = System.currentTimeMillis();
        RootDetectionDatabase database;
        // Same lazy creation as the repository constructor, under the class lock; a newly built
        // database gets its own new callback, whose onCreate would start another migration run.
        synchronized (RootDetectionDatabase.class) {
            if (RootDetectionDatabase.instance == null) {
                RoomDatabase.Builder databaseBuilder =
                        Room.databaseBuilder(context, RootDetectionDatabase.class, RootDetectionDatabase.class.getName());
                databaseBuilder.addCallback(new RootDetectionDatabaseCallback(context));
                databaseBuilder.addMigrations(RootDetectionDatabase.migration1To2, RootDetectionDatabase.migration2To3,
                        RootDetectionDatabase.migration3To4);
                RootDetectionDatabase.instance = (RootDetectionDatabase) databaseBuilder.build();
            }
            database = RootDetectionDatabase.instance;
        }
        // The insert happens after the lock is released; only fetching the instance is guarded.
        database.dao().insert(detectionDataEntry);
    }
}
