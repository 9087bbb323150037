/*
 * Stores threat records in an SQLite table and reads them back as IThreatData objects, naming each
 * stored row by a URI built from its subtype and row id. upsert validates a threat, then looks for
 * an existing row by the threat's id. Failing that, it looks by subtype: a resolved row with no
 * guid if the threat is resolved, otherwise an open row. It updates the first match and inserts a
 * new row only when no update changed exactly one row. toContentValues supplies the column values
 * for both update and insert, and the static selection strings filter rows by the state literals
 * from ThreatStateSql.
 */
package com.peltara.threatcore.db;

import app.parcel.StringUtils2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import app.interop.Strings;
import app.strings.NativeCore;

import logging.LogMessageBuilder;

import com.peltara.androidcommons.util.Iso8601Date;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.peltara.threatcore.IThreatData;
import com.peltara.threatcore.L4eThreat;
import com.peltara.threatcore.db.validator.ThreatDetailsValidator;
import com.peltara.threatcore.db.validator.RequiredFieldsValidator;
import com.peltara.threatcore.db.validator.ThreatStateValidator;
import com.peltara.threatcore.db.validator.ThreatValidator;
import com.peltara.threatcore.db.validator.internal.ValidationResult;
import com.peltara.threatcore.model.ConfigThreatData;
import com.peltara.threatcore.util.ThreatTypeDetector;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public final class ThreatStore {
    /**
     * Matches rows whose state is 'open' (code 1); count and the open-row lookups in upsert use
     * it.
     */
    public static final String STATE_SELECTION = "state=" + ThreatStateSql.stateLiteral(1);

    static {
        // Result unused; only the call itself is kept.
        ThreatStateSql.stateLiteral(2);
    }

    /**
     * Matches rows whose state is 'resolved' (code 3); it is the base of the null-guid selection
     * below.
     */
    public static final String RESOLVED_SELECTION = "state=" + ThreatStateSql.stateLiteral(3);
    public static final String THREAT_UPSERT_OPEN_ID_SELECTION = Strings.concat(STATE_SELECTION, " AND _id=?");
    public static final String THREAT_UPSERT_OPEN_BY_SUBTYPE_SELECTION = Strings.concat(STATE_SELECTION, " AND subtype=?");
    /**
     * Resolved rows with no guid and a given subtype; upsert reuses such a row for a resolved
     * threat that has no row found by id.
     */
    public static final String THREAT_UPSERT_NULL_GUID_SELECTION = Strings.concat(RESOLVED_SELECTION, " AND guid is NULL AND subtype=?");
    /**
     * The caller supplies this handle; the class never opens or closes it.
     */
    public final SQLiteDatabase database;

    public ThreatStore(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Builds the column values shared by update and insert; upsert then adds the threat id column
     * and, on insert only, one more column set to 0.
     */
    public static ContentValues toContentValues(L4eThreat threat) {
        ContentValues contentValues = new ContentValues();

        contentValues.put(NativeCore.get(1219446434), threat.getType());

        // When the details carry a version type, the stored classification is the classification,
        // a separator string and the version type joined; otherwise the bare classification is
        // kept.
        String les = threat.getLesClassification();
        if ((threat.getLesClassificationDetails() != null) && (threat.getLesClassificationDetails().getVersionType() != null)) {
            les = LogMessageBuilder.of(les, NativeCore.get(1588531332)).append(threat.getLesClassificationDetails().getVersionType()).toString();
        }
        contentValues.put(NativeCore.get(338829753), les);
        contentValues.put(NativeCore.get(354866371), threat.getDetectedAt().toString());
        contentValues.put(NativeCore.get(1037158283), threat.getThreatGuid());
        contentValues.put(NativeCore.get(517613427), threat.getState());
        // Details are stored through their toString, or as SQL NULL when absent.
        contentValues.put(NativeCore.get(2128165223), threat.getLesClassificationDetails() != null ? threat.getLesClassificationDetails().toString() : null);
        Iso8601Date closedAt = threat.getClosedAt();
        String closedAtColumn = NativeCore.get(882529850);
        // putNull is written explicitly so an update clears an earlier closed time instead of
        // leaving it in place.
        if (closedAt != null)
            contentValues.put(closedAtColumn, closedAt.toString());
        else
            contentValues.putNull(closedAtColumn);
        contentValues.put(NativeCore.get(706006439), threat.getActionType().getNumberVal());
        // Every row written through this method gets the cloud-synchronized scope value, whatever
        // the threat's other fields.
        contentValues.put(NativeCore.get(776938534), IThreatData.DetectionScope.CLOUD_SYNCHRONIZED.getValue());
        contentValues.put(NativeCore.get(1679117325), threat.getSeverity());

        return contentValues;
    }

    public final long count()
    {
        // Counts only rows matching STATE_SELECTION, so resolved and ignored rows are left out.
        return DatabaseUtils.queryNumEntries(this.database, NativeCore.get(1661964019), STATE_SELECTION);
    }

    /**
     * Returns the number in the URI's last path segment, or -1 when the URI is not a config threat
     * or that segment is not a decimal long; both failures are logged as warnings, not thrown.
     */
    public static long parseThreatId(String threatUri)
    {
        if (!ThreatTypeDetector.isConfigThreat(threatUri)) {
            logger.warn(new StringBuilder(NativeCore.get(346491599)).append(threatUri).toString());
            return -1L;
        }
        String segment = Uri.parse(threatUri).getLastPathSegment();
        try {
            // A null last segment also throws NumberFormatException here and ends in -1.
            return Long.parseLong(segment);
        } catch (NumberFormatException e) {
            logger.warn(new StringBuilder(NativeCore.get(2055110636)).append(threatUri).toString());
        }
        return -1L;
    }

    public static String buildThreatUri(String subtype, long id)
    {
        // Subtype, a separator string and the id form a single path segment appended under the
        // config threat base URI.
        String segment = LogMessageBuilder.of(subtype, NativeCore.get(956034329)).append(String.valueOf(id)).toString();
        return Uri.withAppendedPath(ThreatTypeDetector.CONFIG_THREAT_URI, segment).toString();
    }

    /**
     * Returns the URI of the updated or inserted row. Returns null when validation fails, when an
     * open row of the same subtype blocks the insert, or when the insert fails.
     */
    public final String upsert(L4eThreat threat)
    {
        boolean validated;
        if (threat == null) {
            logger.error(NativeCore.get(1588654532));
            validated = false;
        } else {
            // Every validator runs even after an earlier one reports errors, so the logged result
            // lists all problems together.
            List<ThreatValidator> validationChecks = Arrays.asList(new ThreatValidator[] { new RequiredFieldsValidator(), new ThreatStateValidator(), new ThreatDetailsValidator() });
            ValidationResult validationResult = new ValidationResult(new ArrayList<>());
            for (ThreatValidator validationCheck : validationChecks) {
                ValidationResult results = validationCheck.validate(threat);
                validationResult.errors.addAll(results.errors);
            }
            if (validationResult.errors.isEmpty())
                logger.getClass();
            else {
                logger.error(NativeCore.get(2079909411), validationResult);
            }
            validated = validationResult.errors.isEmpty();
        }
        if (!validated) {
            return null;
        }
        long id = threat.getThreatId();

        String threatUri = null;
        // First lookup: the row matched by the threat's id; its row id and subtype form the URI.
        Cursor cursor = this.database.query(NativeCore.get(805690133), new String[] { NativeCore.get(1247656213), NativeCore.get(2122583503) }, NativeCore.get(1672406755), new String[] { String.valueOf(id) }, null, null, null);
        if (cursor.moveToFirst()) {
            long databaseId = cursor.getLong(cursor.getColumnIndex(NativeCore.get(1247656213)));
            threatUri = buildThreatUri(cursor.getString(cursor.getColumnIndex(NativeCore.get(2122583503))), databaseId);
        }
        cursor.close();

        String classification = threat.getLesClassification();
        // No row for this id: fall back to matching by subtype, using the bare classification with
        // no version suffix.
        if (threatUri == null)
        {
            if (threat.isResolved()) {
                // A resolved threat takes over a resolved row that has no guid yet; the query's
                // order clause decides which row comes first when several match, and only that one
                // is used.
                cursor = this.database.query(NativeCore.get(1434799676), new String[] { NativeCore.get(1247656213), NativeCore.get(2122583503) }, THREAT_UPSERT_NULL_GUID_SELECTION, new String[] { classification }, null, null, NativeCore.get(606727335));
                if (cursor.moveToFirst()) {
                    long databaseId = cursor.getLong(cursor.getColumnIndex(NativeCore.get(1247656213)));
                    threatUri = buildThreatUri(cursor.getString(cursor.getColumnIndex(NativeCore.get(2122583503))), databaseId);
                }
                cursor.close();
            } else {
                // An unresolved threat reuses the open row of its subtype instead of adding a
                // second open row.
                cursor = this.database.query(NativeCore.get(1540180930), new String[] { NativeCore.get(1247656213), NativeCore.get(2122583503) }, THREAT_UPSERT_OPEN_BY_SUBTYPE_SELECTION, new String[] { classification }, null, null, null);
                if (cursor.moveToFirst()) {
                    long threatId = cursor.getLong(cursor.getColumnIndex(NativeCore.get(1247656213)));
                    threatUri = buildThreatUri(cursor.getString(cursor.getColumnIndex(NativeCore.get(2122583503))), threatId);
                }
                cursor.close();
            }

            if (threatUri != null) {
                // The row id is read back out of the URI just built, and the update also writes
                // the threat's id onto the reused row.
                String threatId = String.valueOf(parseThreatId(threatUri));
                ContentValues contentValues = toContentValues(threat);
                contentValues.put(
                        NativeCore.get(1039892), 
                        threat.getThreatId());

                int updated = this.database.update(NativeCore.get(2113992924), contentValues, 
                        NativeCore.get(2081486506), new String[] {
                        threatId });

                // Any update count other than exactly 1 discards the URI, so control falls through
                // to the insert path.
                if (updated != 1) {
                    threatUri = null;
                }
            }
        } else {
            // Row found by id: overwrite it with the threat's current values, keyed by the same
            // id.
            ContentValues contentValues = toContentValues(threat);
            int updated = this.database.update(NativeCore.get(2113992924), contentValues, 
                    NativeCore.get(120486673), new String[] { 
                            String.valueOf(id) });

            if (updated != 1) {
                threatUri = null;
            }
        }

        if (threatUri != null) {
            return threatUri;
        }

        // An open threat (no closed time) is not inserted while an open row of its subtype exists.
        // For example, if the update above changed no row, this check still finds that open row
        // and returns null.
        if (threat.getClosedAt() == null)
        {
            boolean openThreatExists = DatabaseUtils.queryNumEntries(this.database, NativeCore.get(2113992924), THREAT_UPSERT_OPEN_BY_SUBTYPE_SELECTION, new String[] { classification }) != 0L;
            if (openThreatExists) {
                logger.warn(new StringBuilder(NativeCore.get(1473786577)).append(classification).toString());
                return null;
            }
        }

        ContentValues contentValues = toContentValues(threat);
        contentValues.put(NativeCore.get(1039892), threat.getThreatId());
        // Only the insert sets this column, to 0; updates leave its stored value untouched.
        contentValues.put(NativeCore.get(1257341334), Integer.valueOf(0));

        long docId = this.database.insert(NativeCore.get(2113992924), null, contentValues);
        // SQLiteDatabase.insert returns -1 when the row could not be inserted.
        if (docId == -1L)
        {
            logger.warn(NativeCore.get(421243686));
            return null;
        }

        return buildThreatUri(classification, docId);
    }

    /**
     * Reads every row matching the caller's raw selection (no bound arguments) and turns each into
     * a ConfigThreatData. A row whose detected or closed time fails to parse is logged and skipped
     * rather than ending the read.
     */
    public final ArrayList<IThreatData> queryConfigThreats(String selection)
    {
        ArrayList<IThreatData> threats = new ArrayList<>();

        Cursor cursor = this.database.query(NativeCore.get(1850344778), new String[] { NativeCore.get(11000210), NativeCore.get(1966662501), NativeCore.get(1512472375), NativeCore.get(79240777), NativeCore.get(1878847680), NativeCore.get(1209151968), NativeCore.get(186002269), NativeCore.get(1533218348), NativeCore.get(599312341), NativeCore.get(1573916419), NativeCore.get(1087144354) }, 
                selection, null, null, null, null);
        while (cursor.moveToNext()) {
            long databaseId = cursor.getLong(cursor.getColumnIndex(NativeCore.get(240700092)));
            String subtypeColumn = NativeCore.get(2102111222);
            String uri = buildThreatUri(cursor.getString(cursor.getColumnIndex(subtypeColumn)), databaseId);

            String detectedAtString = cursor.getString(cursor.getColumnIndex(NativeCore.get(229948577)));
            Iso8601Date detectedAt;
            try {
                detectedAt = new Iso8601Date(detectedAtString);
            }
            catch (ParseException e) {
                Strings.logWithValue(NativeCore.get(884006140), detectedAtString, logger);
                continue;
            }

            // Only a stored value of exactly 1 counts as ignored; 0 or any other value reads as
            // false.
            boolean ignored = cursor.getInt(cursor.getColumnIndex(NativeCore.get(1626329277))) == 1;

            String closedAtString = cursor.getString(cursor.getColumnIndex(NativeCore.get(2752606)));
            String threatId = cursor.getString(cursor.getColumnIndex(NativeCore.get(1578736307)));
            String threatGuid = cursor.getString(cursor.getColumnIndex(NativeCore.get(1599470030)));
            String type = cursor.getString(cursor.getColumnIndex(subtypeColumn));
            String actionType = cursor.getString(cursor.getColumnIndex(NativeCore.get(1845995102)));
            int severity = cursor.getInt(cursor.getColumnIndex(NativeCore.get(1883121550)));
            int scope = cursor.getInt(cursor.getColumnIndex(NativeCore.get(541180752)));
            String subTypeLabel = cursor.getString(cursor.getColumnIndex(NativeCore.get(1842593580)));

            Iso8601Date closedAt = null;
            // A null or empty closed time leaves closedAt null, so the threat is returned with no
            // closing date.
            if (!StringUtils2.isEmpty(closedAtString)) {
                try {
                    closedAt = new Iso8601Date(closedAtString);
                }
                catch (ParseException e) {
                    Strings.logWithValue(NativeCore.get(1707463581), closedAtString, logger);
                    continue;
                }
            }
            Date closedAtDate = closedAt != null ? closedAt.getDate() : null;
            // Iso8601Date values are unwrapped to java.util.Date for the data object.
            threats.add(new ConfigThreatData(uri, detectedAt.getDate(), ignored, closedAtDate, threatId, threatGuid, type, actionType, severity, scope, subTypeLabel));
        }

        // When no rows match, the cursor is still closed and an empty list is returned.
        cursor.close();

        return threats;
    }

    public static final Logger logger = LoggerFactory.getLogger(OsThreatStore.class);
}
