/*
 * Stores app threats (package, app name, file path, signer and version) in SQLite and reads them
 * back as SideloadedAppThreatData, following the same row and selection scheme as the OS threat
 * store. toContentValues builds rows, querySideloadedAppThreats turns rows into threat objects,
 * and count and getPackageUriForThreat answer single lookups. Two static helpers work on a
 * database passed in rather than the instance's: one runs a fixed statement in a transaction, the
 * other probes for a column. Selection strings are built once when the class loads.
 */
package com.peltara.threatcore.db;

import app.parcel.StringUtils2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import app.interop.Strings;
import app.strings.NativeCore;

import com.peltara.androidcommons.util.Iso8601Date;
import com.peltara.androidcommons.util.URIUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.peltara.threatcore.IThreatData;
import com.peltara.threatcore.L4eThreat;
import com.peltara.threatcore.model.SideloadedAppThreatData;

import java.text.ParseException;
import java.util.ArrayList;

public final class SideloadedAppThreatStore {

    public static final Logger log = LoggerFactory.getLogger(SideloadedAppThreatStore.class);

    public static final String stateSelection;
    public static final String resolvedStateSelection;
    public static final String packageNameSelection;

    static {
        stateSelection = "state=" + ThreatStateSql.stateLiteral(1);
        ThreatStateSql.stateLiteral(2);
        resolvedStateSelection = "state=" + ThreatStateSql.stateLiteral(3);
        // packageNameSelection ends with an equals sign and no placeholder, so a caller must
        // append the value to compare against.
        packageNameSelection = Strings.concat(stateSelection, " AND package_name=");
    }

    public final SQLiteDatabase database;

    public SideloadedAppThreatStore(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Runs one fixed SQL statement inside a transaction. Only a successful execSQL marks the
     * transaction successful; an SQLiteException is logged and swallowed, so endTransaction rolls
     * the work back and the caller sees no error.
     */
    public static void executeInTransaction(SQLiteDatabase database) {
        final String dbMessage = NativeCore.decode(855739543);
        database.beginTransaction();
        try {
            database.execSQL(NativeCore.decode(490937431));
            database.setTransactionSuccessful();
        } catch (SQLiteException ex) {
            log.error(dbMessage + ex);
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Runs a limited query and checks whether columnToFind is among the cursor's columns. A null
     * cursor, a missing column or any exception all give false, and the cursor is closed in every
     * case.
     */
    public static boolean hasColumn(SQLiteDatabase database, String columnToFind) {
        Cursor c = null;
        try {
            c = database.query(NativeCore.decode(195588210), new String[]{NativeCore.decode(741802504)}, null, null, null, null, null, NativeCore.decode(1127503375));
            int columnIndex = (c == null) ? -1 : c.getColumnIndex(columnToFind);

            if (columnIndex != -1) {
                return true;
            }
            return false;
        } catch (Exception e) {
            // A failed query counts as the column being absent
            return false;
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
    }

    /**
     * Unlike the OS store, this puts the threat id into the values. Signer and version are written
     * only when classification details exist, so an update without them leaves earlier values
     * unchanged. The close time is always written, as NULL when the threat is open.
     */
    public static ContentValues toContentValues(L4eThreat threat) {
        ContentValues values = new ContentValues();
        values.put(NativeCore.decode(1331666956), threat.getPackageName());
        values.put(NativeCore.decode(419573716), threat.getAppName());
        values.put(NativeCore.decode(1556998240), threat.getFileSystemPath());
        values.put(NativeCore.decode(1878839474), threat.getDetectedAt().toString());
        values.put(NativeCore.decode(2059063750), threat.getThreatGuid());
        values.put(NativeCore.decode(1861374746), threat.getThreatId());
        values.put(NativeCore.decode(1349942237), threat.getState());
        values.put(NativeCore.decode(372456087), threat.getPolicyViolationsNames());
        values.put(NativeCore.decode(1468125817), threat.getActionType().getNumberVal());
        values.put(NativeCore.decode(1872097278), 0);
        values.put(NativeCore.decode(1221423861), threat.getSeverity());
        if (threat.getLesClassificationDetails() != null) {
            values.put(NativeCore.decode(611692258), threat.getLesClassificationDetails()
                .getSigner());
            values.put(NativeCore.decode(1197787774), threat.getLesClassificationDetails()
                .getVersion());
        }
        if (threat.getClosedAt() != null) {
            values.put(NativeCore.decode(264535373), threat.getClosedAt().toString());
        } else {
            values.putNull(NativeCore.decode(264535373));
        }
        return values;
    }

    /**
     * Reads the second projected column of the first row bound to threatId and turns it into an
     * app URI with URIUtils. No matching row, or a null value in that column, gives null.
     */
    public final String getPackageUriForThreat(long threatId) {
        String packageName;

        Cursor c = database.query(NativeCore.decode(168020948), new String[]{
            NativeCore.decode(1976784128),
            NativeCore.decode(372691929),
        }, NativeCore.decode(1157244196), new String[]{String.valueOf(threatId)}, null, null, null);

        if (c.moveToFirst()) {
            packageName = c.getString(c.getColumnIndex(NativeCore.decode(372691929)));
        } else {
            packageName = null;
        }

        c.close();

        if (packageName == null) {
            return null;
        }

        return URIUtils.getAppUriFromPackageName(packageName);
    }

    public final long count() {
        return DatabaseUtils.queryNumEntries(database, NativeCore.decode(1209423061), stateSelection);
    }

    /**
     * Same pattern as the OS query: the selection runs unbound, and a row is logged and skipped
     * when its detected time or non-empty close time fails to parse. The URI comes from
     * getSideloadedAppUriFromPackageName, not the getAppUriFromPackageName used by
     * getPackageUriForThreat.
     */
    public final ArrayList<IThreatData> querySideloadedAppThreats(String selection) {
        ArrayList<IThreatData> foundThreats = new ArrayList<>();

        Cursor c = database.query(NativeCore.decode(1115583401), new String[]{
            NativeCore.decode(1613388815),
            NativeCore.decode(1844534073),
            NativeCore.decode(1710846399),
            NativeCore.decode(2108389482),
            NativeCore.decode(1158760438),
            NativeCore.decode(774448316),
            NativeCore.decode(1074218490),
            NativeCore.decode(1381089721),
            NativeCore.decode(1153370135),
            NativeCore.decode(1617449341),
            NativeCore.decode(430011478),
            NativeCore.decode(1236592397),
            NativeCore.decode(1472684814),
        }, selection, null, null, null, null);
        while (c.moveToNext()) {
            final String appName = c.getString(c.getColumnIndex(NativeCore.decode(992361423)));
            final String packageName = c.getString(c.getColumnIndex(NativeCore.decode(49209738)));
            final String appUri = URIUtils.getSideloadedAppUriFromPackageName(packageName);
            final String guid = c.getString(c.getColumnIndex(NativeCore.decode(902886775)));

            final String detectedAt = c.getString(c.getColumnIndex(NativeCore.decode(2109838607)));
            Iso8601Date detectedAtDate;
            try {
                detectedAtDate = new Iso8601Date(detectedAt);
            } catch (ParseException e) {
                Strings.logWarn(NativeCore.decode(158652288), detectedAt, log);
                continue;
            }

            // A row counts as active only when the integer value is exactly 1.
            final boolean active = c.getInt(c.getColumnIndex(NativeCore.decode(1613433225))) == 1;
            final String category = c.getString(c.getColumnIndex(NativeCore.decode(2090456179)));
            final String actionType = c.getString(c.getColumnIndex(NativeCore.decode(1735346588)));
            final String policyViolationNames = c.getString(c.getColumnIndex(NativeCore.decode(612719915)));
            final int userIgnored = c.getInt(c.getColumnIndex(NativeCore.decode(1294160428)));
            final String signature = c.getString(c.getColumnIndex(NativeCore.decode(1298034470)));
            final String version = c.getString(c.getColumnIndex(NativeCore.decode(102691657)));

            Iso8601Date closedAtDate;
            String closedAt = c.getString(c.getColumnIndex(NativeCore.decode(619281587)));
            if (!StringUtils2.isEmpty(closedAt)) {
                try {
                    closedAtDate = new Iso8601Date(closedAt);
                } catch (ParseException e) {
                    Strings.logWarn(NativeCore.decode(980412540), closedAt, log);
                    continue;
                }
            } else {
                closedAtDate = null;
            }

            // The ninth constructor argument is the same fixed decoded string for every row; the
            // other arguments come from the row.
            foundThreats.add(new SideloadedAppThreatData(
                appUri,
                appName,
                packageName,
                guid,
                detectedAtDate.getDate(),
                active,
                closedAtDate == null ? null : closedAtDate.getDate(),
                category,
                NativeCore.decode(1755336769),
                actionType,
                userIgnored,
                policyViolationNames,
                signature,
                version
            ));
        }

        // The cursor is closed only after every row has been read, including rows that were
        // skipped.
        c.close();

        return foundThreats;
    }
}
