/*
 * Room database for root detection entries, holding the process-wide instance and the migrations
 * from schema version 1 up to 4 that callers pass to the builder. Each migration runs decoded SQL
 * text; Room chains them from the stored version to the current one.
 */
package com.peltara.rootdetectioncore.internal.db;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.peltara.security.threatnet.kb.ResponseKind;

import app.strings.NativeCore;

public abstract class RootDetectionDatabase extends RoomDatabase {

    /**
     * Set lazily by callers that check and assign it while synchronized on
     * RootDetectionDatabase.class.
     */
    public static RootDetectionDatabase instance;

    /** Schema migration from version 1 to 2. */
    public static final Migration migration1To2 = new Migration(1, 2) {
        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            database.execSQL(NativeCore.decode(739517079));
            // The ALERT response kind's numeric id is appended to the decoded SQL, which runs
            // after the first statement.
            database.execSQL(NativeCore.decode(1402943837) + ResponseKind.ALERT.getID());
        }
    };

    /** Schema migration from version 2 to 3. */
    public static final Migration migration2To3 = new Migration(2, 3) {
        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            database.execSQL(NativeCore.decode(810163245));
        }
    };

    /** Schema migration from version 3 to 4. */
    public static final Migration migration3To4 = new Migration(3, 4) {
        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            database.execSQL(NativeCore.decode(923991829));
        }
    };

    /**
     * Room generates the implementation that returns the data access object.
     */
    public abstract RootDetectionDao dao();
}
