/*
 * Stores OS threats in a SQLite table and reads them back as OsThreatData objects. saveThreat
 * validates a threat, then looks for a row to update in this order: a row matched by the threat's
 * id; failing that, a resolved threat looks for a row with a null guid and the same subtype, and
 * an unresolved one looks for a row in the stateSelection state with the same subtype. If nothing
 * matches, or the update does not change exactly one row, it inserts a new row. Rows are exposed
 * through URIs built from subtype and row id by buildThreatUri, and parseThreatId reads the id
 * back. The selection strings are built once when the class loads and are shared by the queries
 * and count.
 */
package com.peltara.threatcore.db;

import logging.LogMessageBuilder;
import app.parcel.StringUtils2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import app.interop.Strings;
import app.strings.NativeCore;

import com.peltara.androidcommons.util.Iso8601Date;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.peltara.threatcore.IThreatData;
import com.peltara.threatcore.L4eThreat;
import com.peltara.threatcore.db.validator.ThreatDateValidator;
import com.peltara.threatcore.db.validator.RequiredFieldsValidator;
import com.peltara.threatcore.db.validator.ThreatStateValidator;
import com.peltara.threatcore.db.validator.ThreatValidator;
import com.peltara.threatcore.db.validator.internal.ValidationResult;
import com.peltara.threatcore.model.OsThreatData;
import com.peltara.threatcore.util.ThreatTypeDetector;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class OsThreatStore {

    public static final Logger log = LoggerFactory.getLogger(OsThreatStore.class);

    public static final String stateSelection;
    public static final String resolvedStateSelection;
    public static final String idSelection;
    public static final String subtypeSelection;
    public static final String unresolvedSubtypeSelection;
    public static final String userIgnoredSelection;

    static {
        // Each selection is fixed SQL text built from ThreatStateSql literals; the ones ending in
        // =? expect exactly one bound argument from the caller.
        stateSelection = "state=" + ThreatStateSql.stateLiteral(1);
        ThreatStateSql.stateLiteral(2);
        resolvedStateSelection = "state=" + ThreatStateSql.stateLiteral(3);
        // idSelection, subtypeSelection and userIgnoredSelection narrow stateSelection, while
        // unresolvedSubtypeSelection narrows resolvedStateSelection to rows with a null guid.
        idSelection = Strings.concat(stateSelection, " AND _id=?");
        subtypeSelection = Strings.concat(stateSelection, " AND subtype=?");
        unresolvedSubtypeSelection = Strings.concat(resolvedStateSelection, " AND guid is NULL AND subtype=?");
        userIgnoredSelection = Strings.concat(stateSelection, " AND user_ignored=1");
    }

    /**
     * Supplied by the caller and never closed here; the store closes only the cursors it opens.
     */
    public final SQLiteDatabase database;

    public OsThreatStore(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Maps a threat to row values for both insert and update. The threat id is not included: the
     * insert path and the subtype-match update add it themselves, and the id-match update leaves
     * it out. One column always gets 0 and the detection scope is always CLOUD_SYNCHRONIZED.
     * getDetectedAt() and getActionType() are dereferenced without a null check.
     */
    public static ContentValues toContentValues(L4eThreat threat) {
        ContentValues values = new ContentValues();

        values.put(NativeCore.decode(2076811429), threat.getType());
        values.put(NativeCore.decode(2047015845), threat.getLesClassification());
        values.put(NativeCore.decode(477395807), threat.getDetectedAt().toString());
        values.put(NativeCore.decode(2137943481), threat.getThreatGuid());
        values.put(NativeCore.decode(911669760), threat.getState());
        values.put(NativeCore.decode(943635058), threat.getActionType().getNumberVal());
        values.put(NativeCore.decode(1079346979), 0);
        values.put(NativeCore.decode(611306429), threat.getSeverity());
        values.put(NativeCore.decode(1487671529), IThreatData.DetectionScope.CLOUD_SYNCHRONIZED.getValue());
        // A missing close time is written as an explicit NULL, so an update clears any earlier
        // close time instead of leaving the old value in place.
        if (threat.getClosedAt() != null) {
            values.put(NativeCore.decode(484984782), threat.getClosedAt().toString());
        } else {
            values.putNull(NativeCore.decode(484984782));
        }
        return values;
    }

    /**
     * Returns the last path segment of an OS threat URI as a long, or -1 if ThreatTypeDetector
     * rejects the string. A last segment of 17 gives 17. A non-numeric or missing segment makes
     * parseLong throw, which is logged and also gives -1.
     */
    public static long parseThreatId(String policyViolation) {
        if (!ThreatTypeDetector.isOsThreat(policyViolation)) {
            log.warn(NativeCore.decode(1482441363) + policyViolation);
            return -1L;
        }

        String threatId = Uri.parse(policyViolation).getLastPathSegment();

        try {
            return Long.parseLong(threatId);
        } catch (NumberFormatException e) {
            log.warn(NativeCore.decode(432435705) + policyViolation);
            return -1L;
        }
    }

    /**
     * Appends subtype, a fixed separator and the row id to OS_THREAT_URI; saveThreat later passes
     * these URIs to parseThreatId to recover the row id.
     */
    public static String buildThreatUri(String subtype, long id) {
        String threatUriPath = LogMessageBuilder.of(subtype, NativeCore.decode(1743029766))
                .append(String.valueOf(id)).toString();
        return Uri.withAppendedPath(ThreatTypeDetector.OS_THREAT_URI, threatUriPath).toString();
    }

    /**
     * The selection is run with no bound arguments, so it must be complete SQL. Each row becomes
     * an OsThreatData; a row whose detected time or non-empty close time fails to parse is logged
     * and skipped instead of failing the whole query.
     */
    public final ArrayList<IThreatData> queryOsThreats(String selection) {
        ArrayList<IThreatData> foundThreats = new ArrayList<>();

        Cursor c = database.query(NativeCore.decode(990681118), new String[]{
            NativeCore.decode(1041352093),
            NativeCore.decode(1729240594),
            NativeCore.decode(900647150),
            NativeCore.decode(186288395),
            NativeCore.decode(1729756752),
            NativeCore.decode(1713930788),
            NativeCore.decode(313887701),
            NativeCore.decode(1875608346),
            NativeCore.decode(785498764),
            NativeCore.decode(670023210),
        }, selection, null, null, null, null);

        while (c.moveToNext()) {
            long id = c.getLong(c.getColumnIndex(NativeCore.decode(1623616277)));
            String subtype = c.getString(c.getColumnIndex(NativeCore.decode(1540433390)));
            String threatUri = buildThreatUri(subtype, id);
            String detectedAt = c.getString(c.getColumnIndex(NativeCore.decode(2017052845)));
            Iso8601Date detectedAtDate;
            try {
                detectedAtDate = new Iso8601Date(detectedAt);
            } catch (ParseException e) {
                Strings.logWarn(NativeCore.decode(546995427), detectedAt, log);
                continue;
            }
            // A row counts as active only when the integer value is exactly 1.
            boolean active = c.getInt(c.getColumnIndex(NativeCore.decode(460935681))) == 1;
            String actionType = c.getString(c.getColumnIndex(NativeCore.decode(942946663)));
            String guid = c.getString(c.getColumnIndex(NativeCore.decode(1198475553)));
            int userIgnored = c.getInt(c.getColumnIndex(NativeCore.decode(761735435)));
            int detectionScope = c.getInt(c.getColumnIndex(NativeCore.decode(194444352)));
            String severity = c.getString(c.getColumnIndex(NativeCore.decode(886582859)));

            Iso8601Date closedAtDate;
            String closedAt = c.getString(c.getColumnIndex(NativeCore.decode(1671040069)));
            // An empty close time means the threat is still open, so the closed date passed on is
            // null.
            if (!StringUtils2.isEmpty(closedAt)) {
                try {
                    closedAtDate = new Iso8601Date(closedAt);
                } catch (ParseException e) {
                    Strings.logWarn(NativeCore.decode(349229422), closedAt, log);
                    continue;
                }
            } else {
                closedAtDate = null;
            }

            foundThreats.add(new OsThreatData(
                threatUri,
                detectedAtDate.getDate(),
                active,
                closedAtDate == null ? null : closedAtDate.getDate(),
                actionType,
                guid,
                subtype,
                userIgnored,
                detectionScope,
                severity
            ));
        }

        c.close();

        return foundThreats;
    }

    /**
     * Returns the URI of the row that was updated or inserted. It returns null when the threat is
     * null or fails validation, when an open threat would duplicate an existing subtype row, or
     * when the insert fails.
     */
    public final String saveThreat(L4eThreat threat) {
        // Run every validator and collect all of their errors
        boolean valid = false;
        if (threat == null) {
            log.error(NativeCore.decode(805359533));
        } else {
            // Every validator runs even after one fails, so the logged result lists all errors at
            // once.
            List<ThreatValidator> validators = Arrays.asList(new ThreatValidator[]{
                new RequiredFieldsValidator(),
                new ThreatStateValidator(),
                new ThreatDateValidator(),
            });
            ValidationResult result = new ValidationResult(new ArrayList<>());
            for (ThreatValidator validator : validators) {
                ValidationResult validatorResult = validator.validate(threat);
                result.errors.addAll(validatorResult.errors);
            }
            if (!result.errors.isEmpty()) {
                log.error(NativeCore.decode(1338422689), result);
            }
            valid = result.errors.isEmpty();
        }
        if  (!valid) {
            return null;
        }

        String storageUri = null;

        // First lookup is by the threat's id. Only the first matching row is used, and a hit sends
        // control to the id-based update further down.
        Cursor c = database.query(NativeCore.decode(731384434), new String[]{
            NativeCore.decode(1295373047),
            NativeCore.decode(1963744570),
        }, NativeCore.decode(604111597), new String[]{String.valueOf((long) threat.getThreatId())}, null, null, null);
        if (c.moveToFirst()) {
            // If we have encountered this threat before, we will get the database row id for it
            long id = c.getLong(c.getColumnIndex(NativeCore.decode(1295373047)));
            String subtype = c.getString(c.getColumnIndex(NativeCore.decode(1963744570)));
            storageUri = buildThreatUri(subtype, id);
        }
        c.close();

        if (storageUri == null) {
            // With no id match, a resolved threat reuses the first row with a null guid and the
            // same subtype, taken in the order given to the query. An unresolved threat reuses any
            // row in the stateSelection state with the same subtype.
            if (threat.isResolved()) {
                // Attempt to update a matching resolved threat
                Cursor resolvedC = database.query(NativeCore.decode(515787758), new String[]{
                    NativeCore.decode(1295373047),
                    NativeCore.decode(1963744570),
                }, unresolvedSubtypeSelection, new String[]{threat.getLesClassification()}, null, null, NativeCore.decode(1605633274));

                if (resolvedC.moveToFirst()) {
                    long id = resolvedC.getLong(resolvedC.getColumnIndex(NativeCore.decode(1295373047)));
                    String subtype = resolvedC.getString(resolvedC.getColumnIndex(NativeCore.decode(1963744570)));
                    storageUri = buildThreatUri(subtype, id);
                }
                resolvedC.close();
            } else {
                // If this is an existing unresolved threat, we will get the uri for it to update it
                Cursor subC = database.query(NativeCore.decode(851367928), new String[]{
                    NativeCore.decode(1295373047),
                    NativeCore.decode(1963744570),
                }, subtypeSelection, new String[]{threat.getLesClassification(),}, null, null, null);
                if (subC.moveToFirst()) {
                    long id = subC.getLong(subC.getColumnIndex(NativeCore.decode(1295373047)));
                    String subtype = subC.getString(subC.getColumnIndex(NativeCore.decode(1963744570)));
                    storageUri = buildThreatUri(subtype, id);
                }
                subC.close();
            }

            // A subtype match is updated by the row id parsed back from the URI just built, and
            // the threat id is added to the values. If the update does not change exactly one row,
            // the URI is dropped so the insert path below runs.
            if (storageUri != null) {
                // This is not a new threat, but some of its fields have been updated
                String[] selectionArgs = { String.valueOf(parseThreatId(storageUri)) };
                ContentValues values = toContentValues(threat);
                values.put(NativeCore.decode(789644064), threat.getThreatId());

                final int count = database.update(NativeCore.decode(60826601), values, NativeCore.decode(947847031), selectionArgs);
                if (count != 1) {
                    storageUri = null;
                }
            }
        } else {
            // This threat has been seen before, update its row
            final String[] selectionArgs = { String.valueOf((long) threat.getThreatId()) };
            final ContentValues values = toContentValues(threat);

            final int count = database.update(NativeCore.decode(60826601), values, NativeCore.decode(934154174), selectionArgs);
            if (count != 1) {
                storageUri = null;
            }
        }

        // Insert path. For an open threat it first counts rows in the stateSelection state with
        // this subtype; any such row makes it log and return null, so this path never adds a
        // second open row for a subtype.
        if (storageUri == null) {
            String subtype = threat.getLesClassification();

            if (threat.getClosedAt() == null) { // Is opened
                final String tableName = NativeCore.decode(60826601);

                long existingRows = DatabaseUtils.queryNumEntries(
                    database,
                    tableName,
                    subtypeSelection,
                    new String[]{subtype}
                );
                if (existingRows != 0L) {
                    log.warn(NativeCore.decode(1299376613) + subtype);
                    return null;
                }
            }

            // No matching row was found, we insert the entire thing
            ContentValues values = toContentValues(threat);
            values.put(NativeCore.decode(789644064), threat.getThreatId());

            // insert returns -1 on failure, which is logged and leaves the result null.
            long newId = database.insert(NativeCore.decode(60826601), null, values);
            if (newId != (-1L)) {
                storageUri = buildThreatUri(subtype, newId);
            } else {
                log.warn(NativeCore.decode(1888408586));
            }
        }

        return storageUri;
    }

    /**
     * Counts only rows in the stateSelection state.
     */
    public final long count() {
        return DatabaseUtils.queryNumEntries(database, NativeCore.decode(82160994), stateSelection);
    }
}
