package com.peltara.acquisition.quarantine;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Helper class for Quarantine sqlite database
 */
public final class QuarantineDbHelper extends SQLiteOpenHelper {
    /** Database name */
    static final String database_name = "quarantine.db";
    /** Database version */
    static final int database_version = 1;
    /** Metadata table serializer */
    public final CandidateTableSerializer serializer;

    /**
     * Class constructor
     *
     * @param context Android context
     * @param serializer quarantine records sqlite table serializer
     */
    public QuarantineDbHelper(Context context, CandidateTableSerializer serializer) {
        // A null cursor factory selects the default cursors. The fixed version 1 decides whether
        // onCreate or onUpgrade runs.
        super(context, database_name, null, database_version);
        this.serializer = serializer;
    }

    /**
     * Runs only when the database file is first created; the table statement comes from the
     * serializer.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Create quarantine records table
        db.execSQL(serializer.getCreateIfNotExistsTable());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
