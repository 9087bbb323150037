package com.peltara.threatcore.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.peltara.androidcommons.util.Iso8601Date;
import com.peltara.androidcommons.util.URIUtils;
import com.peltara.threatcore.IThreatData;
import com.peltara.threatcore.L4eThreat;
import com.peltara.threatcore.model.BlacklistedAppThreatData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.text.ParseException;
import java.util.ArrayList;

import app.strings.H_2;

/**
 * Reads and writes blacklisted-app threat rows on the given database, which the caller opens and
 * closes. The rows hold what a sideloaded-app threat row holds, so the selections are the same.
 */
public final class BlacklistedAppThreatDao {

    public static final Logger logger = LoggerFactory.getLogger(BlacklistedAppThreatDao.class);

    public static final String stateSelection = SideloadedAppThreatStore.stateSelection;
    public static final String resolvedStateSelection = SideloadedAppThreatStore.resolvedStateSelection;
    public static final String packageNameSelection = SideloadedAppThreatStore.packageNameSelection;

    /** The table that ThreatDatabase writes these rows to. */
    static final String TABLE = H_2.d(1256170228);

    public final SQLiteDatabase database;

    public BlacklistedAppThreatDao(SQLiteDatabase database) {
        this.database = database;
    }

    public static ContentValues toContentValues(L4eThreat threat) {
        ContentValues values = new ContentValues();
        values.put("package_name", threat.getPackageName());
        values.put("app_name", threat.getAppName());
        values.put("file_system_path", threat.getFileSystemPath());
        values.put("detected_at", threat.getDetectedAt().toString());
        values.put("threat_guid", threat.getThreatGuid());
        values.put("threat_id", threat.getThreatId());
        values.put("state", threat.getState());
        values.put("policy_violations", threat.getPolicyViolationsNames());
        values.put("action_type", threat.getActionType().getNumberVal());
        values.put("user_ignored", 0);
        values.put("severity", threat.getSeverity());
        if (threat.getLesClassificationDetails() != null) {
            values.put("signer", threat.getLesClassificationDetails().getSigner());
            values.put("version", threat.getLesClassificationDetails().getVersion());
        }
        if (threat.getClosedAt() != null) {
            values.put("closed_at", threat.getClosedAt().toString());
        } else {
            values.putNull("closed_at");
        }
        return values;
    }

    /** The app URI of the package stored with this threat id, or null when no row matches. */
    public String getPackageUriForThreat(long threatId) {
        String packageName = null;
        Cursor c = database.query(TABLE, new String[]{"package_name"}, "threat_id=?",
                new String[]{String.valueOf(threatId)}, null, null, null);
        try {
            if (c.moveToFirst()) {
                packageName = c.getString(0);
            }
        } finally {
            c.close();
        }
        return packageName == null ? null : URIUtils.getAppUriFromPackageName(packageName);
    }

    /** Counts base-state rows only. */
    public long count() {
        return DatabaseUtils.queryNumEntries(database, TABLE, stateSelection);
    }

    /** Rows whose detection or closed time fails to parse are logged and skipped. */
    public ArrayList<IThreatData> queryBlacklistedAppThreats(String selection) {
        ArrayList<IThreatData> found = new ArrayList<>();
        Cursor c = database.query(TABLE, null, selection, null, null, null, null);
        try {
            while (c.moveToNext()) {
                String packageName = c.getString(c.getColumnIndexOrThrow("package_name"));
                Iso8601Date detectedAt;
                Iso8601Date closedAt = null;
                try {
                    detectedAt = new Iso8601Date(c.getString(c.getColumnIndexOrThrow("detected_at")));
                    String closed = c.getString(c.getColumnIndexOrThrow("closed_at"));
                    if (closed != null && !closed.isEmpty()) {
                        closedAt = new Iso8601Date(closed);
                    }
                } catch (ParseException e) {
                    logger.warn("skipping blacklisted app threat row: {}", e.getMessage());
                    continue;
                }
                found.add(new BlacklistedAppThreatData(
                        URIUtils.getAppUriFromPackageName(packageName),
                        c.getString(c.getColumnIndexOrThrow("app_name")),
                        packageName,
                        c.getString(c.getColumnIndexOrThrow("file_system_path")),
                        detectedAt.getDate(),
                        c.getInt(c.getColumnIndexOrThrow("user_ignored")) == 1,
                        closedAt == null ? null : closedAt.getDate(),
                        c.getString(c.getColumnIndexOrThrow("threat_guid")),
                        String.valueOf(c.getLong(c.getColumnIndexOrThrow("threat_id"))),
                        c.getString(c.getColumnIndexOrThrow("policy_violations")),
                        c.getInt(c.getColumnIndexOrThrow("action_type")),
                        c.getString(c.getColumnIndexOrThrow("severity")),
                        c.getString(c.getColumnIndexOrThrow("version")),
                        c.getString(c.getColumnIndexOrThrow("signer"))));
            }
        } finally {
            c.close();
        }
        return found;
    }
}
