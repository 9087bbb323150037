/*
 * Stores URL detection event models as rows in an SQLite database and reads them back.
 * toContentValues turns a model into column values for both the update and the insert paths of
 * upsert, and readModels turns each row of a cursor into a model for the three load methods.
 * upsert first looks for an existing row, by threat GUID when the event has one and otherwise by
 * URL and reporting reason, then merges and updates that row, or inserts a new one. Enums are
 * stored by their numeric value and mapped back by searching their values, and dates are stored as
 * epoch milliseconds.
 */
package com.peltara.safebrowsingcore.db;

import app.parcel.StringUtils2;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.peltara.bluffdale.messages.safe_browsing.URLDeviceResponse;
import com.peltara.bluffdale.messages.safe_browsing.URLReportingReason;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.Date;

import static app.strings.NativeCore.decode;

/**
 * Holds no mutable state of its own; every read and write goes through the database handle given
 * to the constructor.
 */
public final class UrlDetectionEventDao {

    /**
     * In the shown code this logger is used only to warn when an insert fails.
     */
    public static final Logger log = LoggerFactory.getLogger(UrlDetectionEventDao.class);
    public final SQLiteDatabase database;

    /**
     * The handle is kept as given, and this class never opens or closes it, so the caller owns its
     * lifecycle.
     */
    public UrlDetectionEventDao(SQLiteDatabase db) {
        this.database = db;
    }


    /**
     * Every getter is dereferenced without a null check, so the model must carry a URL, reporting
     * reason, device response and detection date, or this throws NullPointerException.
     */
    public static ContentValues toContentValues(UrlDetectionEventModel model) {
        ContentValues values = new ContentValues();
        // String.replace rewrites every occurrence of the first decoded substring, and upsert
        // applies the same rewrite to its lookup argument so stored and searched URLs compare
        // equal.
        values.put(decode(1195959571), model.getDetectionUrl().replace(decode(517628961), decode(573292300)));
        values.put(decode(717265017), model.getUrlReportingReason().getValue());
        values.put(decode(1926861753), model.getUrlDeviceResponse().getValue());
        values.put(decode(1729324759), model.getPolicyGuid());
        // The date is stored as epoch milliseconds and is rebuilt with new Date(long) when read.
        values.put(decode(1255561593), model.getDetectedAt().getTime());
        values.put(decode(1512042546), model.getSubmittedForReview());
        values.put(decode(98910246), model.getThreatGuid());
        values.put(decode(201046538), model.getSeverity());
        return values;
    }

    // Merges the event into a matching stored row if one exists, otherwise inserts it.
    @SuppressLint("Range")
    public final boolean upsert(UrlDetectionEventModel urlEvent) {
        // updated and rowChanged start false so the insert path runs unless an update hits exactly
        // one row.
        boolean updated = false;
        boolean rowChanged = false;
        // An empty URL or a missing reason cannot form a lookup key, so the event is rejected
        // without touching the database.
        if (StringUtils2.isEmpty(urlEvent.getDetectionUrl()) || urlEvent.getUrlReportingReason() == null) {
            return false;
        } else {
            UrlDetectionEventModel savedItem = null;
            // With no threat GUID, the match falls back to URL and reporting reason.
            if (urlEvent.getThreatGuid() == null) {
                String[] projection = {
                        decode(1791101846),
                        decode(1806549305),
                        decode(2033332469),
                        decode(1194310002),
                        decode(389837425),
                        decode(130774128),
                        decode(507642693),
                        decode(549739955)
                };
                String selection = decode(850064900);
                String[] selectionArgs = {urlEvent.getDetectionUrl().replace(decode(517628961), decode(573292300)), String.valueOf(urlEvent.getUrlReportingReason().getValue())};
                // The projection, selection and table are decoded strings, and the two arguments
                // bind in the order the selection expects them.
                Cursor cursor = database.query(decode(498311870), projection, selection, selectionArgs, null, null, null);
                // Only the first matching row is read, and any further matches are ignored.
                if (cursor.moveToFirst()) {
                    UrlDetectionEventModel.Builder builder = UrlDetectionEventModel.builder()
                            .detectionUrl(cursor.getString(cursor.getColumnIndex(decode(311100319))));
                    int reasonValue = cursor.getInt(cursor.getColumnIndex(decode(29406487)));
                    URLReportingReason reason = null;
                    // A stored value that matches no enum constant leaves the reason null rather
                    // than throwing.
                    for (URLReportingReason candidate : URLReportingReason.values()) {
                        if (candidate.getValue() == reasonValue) {
                            reason = candidate;
                            break;
                        }
                    }
                    builder = builder.urlReportingReason(reason);
                    int responseValue = cursor.getInt(cursor.getColumnIndex(decode(836693458)));
                    URLDeviceResponse response = null;
                    for (URLDeviceResponse candidate : URLDeviceResponse.values()) {
                        if (candidate.getValue() == responseValue) {
                            response = candidate;
                            break;
                        }
                    }
                    // The stored flag counts as submitted only when the integer is exactly 1, so 0
                    // or any other value reads as false.
                    savedItem = builder
                            .urlDeviceResponse(response)
                            .policyGuid(cursor.getString(cursor.getColumnIndex(decode(1361666713))))
                            .detectedAt(new Date(cursor.getLong(cursor.getColumnIndex(decode(1649172511)))))
                            .submittedForReview(cursor.getInt(cursor.getColumnIndex(decode(37756561))) == 1)
                            .threatGuid(cursor.getString(cursor.getColumnIndex(decode(1600765417))))
                            .severity(cursor.getString(cursor.getColumnIndex(decode(1904163790))))
                            .build();
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            } else {
                String[] projection = {
                        decode(2023463416),
                        decode(547121130),
                        decode(318723410),
                        decode(25538465),
                        decode(995818556),
                        decode(2110353039),
                        decode(2050414894),
                        decode(254061159)
                };
                String selection = decode(1587510133);
                String[] selectionArgs = {String.valueOf(urlEvent.getThreatGuid())};
                // This branch differs from the one above only in matching by threat GUID instead
                // of URL and reason.
                Cursor cursor = database.query(decode(1168024482), projection, selection, selectionArgs, null, null, null);
                if (cursor.moveToFirst()) {
                    UrlDetectionEventModel.Builder builder = UrlDetectionEventModel.builder()
                            .detectionUrl(cursor.getString(cursor.getColumnIndex(decode(311100319))));
                    int reasonValue = cursor.getInt(cursor.getColumnIndex(decode(29406487)));
                    URLReportingReason reason = null;
                    for (URLReportingReason candidate : URLReportingReason.values()) {
                        if (candidate.getValue() == reasonValue) {
                            reason = candidate;
                            break;
                        }
                    }
                    builder = builder.urlReportingReason(reason);
                    int responseValue = cursor.getInt(cursor.getColumnIndex(decode(836693458)));
                    URLDeviceResponse response = null;
                    for (URLDeviceResponse candidate : URLDeviceResponse.values()) {
                        if (candidate.getValue() == responseValue) {
                            response = candidate;
                            break;
                        }
                    }
                    savedItem = builder
                            .urlDeviceResponse(response)
                            .policyGuid(cursor.getString(cursor.getColumnIndex(decode(1361666713))))
                            .detectedAt(new Date(cursor.getLong(cursor.getColumnIndex(decode(1649172511)))))
                            .submittedForReview(cursor.getInt(cursor.getColumnIndex(decode(37756561))) == 1)
                            .threatGuid(cursor.getString(cursor.getColumnIndex(decode(1600765417))))
                            .severity(cursor.getString(cursor.getColumnIndex(decode(1904163790))))
                            .build();
                }
                cursor.close();
            }

            // The merge keeps the stored URL, reason, device response and original detection date,
            // and takes policy GUID, threat GUID and severity from the new event. The review flag
            // is ORed, so a stored true and an incoming false stays true.
            if (savedItem != null) {
                UrlDetectionEventModel model = UrlDetectionEventModel.builder(savedItem)
                        .detectedAt(savedItem.getDetectedAt())
                        .policyGuid(urlEvent.getPolicyGuid())
                        .submittedForReview(urlEvent.getSubmittedForReview() || savedItem.getSubmittedForReview())
                        .threatGuid(urlEvent.getThreatGuid())
                        .severity(urlEvent.getSeverity())
                        .build();
                // The update matches on threat GUID when the event has one, and otherwise on the
                // stored row's URL and reporting reason.
                String where = urlEvent.getThreatGuid() == null ? decode(850064900) : decode(1587510133);
                String[] args = urlEvent.getThreatGuid() == null
                        ? new String[]{model.getDetectionUrl(), String.valueOf(model.getUrlReportingReason().getValue())}
                        : new String[]{String.valueOf(urlEvent.getThreatGuid())};
                // The merged model is written back in full, so every column is rewritten, not only
                // the changed ones.
                ContentValues contentValues = toContentValues(model);
                // Zero rows, or more than one, leaves rowChanged false, and the method then falls
                // through to an insert.
                rowChanged = database.update(decode(820374584), contentValues, where, args) == 1;
                updated = rowChanged;
            }

            // The raw event is inserted, not the merge, because the merge only exists when a saved
            // row was found.
            if (!rowChanged) {
                ContentValues contentValues = toContentValues(urlEvent);
                long id = database.insert(decode(820374584), null, contentValues);
                // SQLiteDatabase.insert returns -1 on failure, which is logged and reported as
                // false.
                if (id == -1) {
                    log.warn(decode(680755791));
                    return false;
                } else {
                    return true;
                }
            } else {
                // When this branch runs, updated equals rowChanged, so the result here is true.
                return updated;
            }

        }
    }

    /**
     * The caller owns the cursor and must close it. Reading starts from the cursor's current
     * position, so a fresh cursor, which sits before its first row, yields every row.
     */
    @SuppressLint("Range")
    public static ArrayList<UrlDetectionEventModel> readModels(Cursor cursor) {
        ArrayList<UrlDetectionEventModel> models = new ArrayList<UrlDetectionEventModel>();
        // moveToNext returns false once the rows are exhausted, so an empty cursor gives an empty
        // list.
        while (cursor.moveToNext()) {
            UrlDetectionEventModel.Builder builder = UrlDetectionEventModel.builder()
                    .detectionUrl(cursor.getString(cursor.getColumnIndex(decode(800663890))));
            int reasonValue = cursor.getInt(cursor.getColumnIndex(decode(459635394)));
            URLReportingReason reason = null;
            for (URLReportingReason candidate : URLReportingReason.values()) {
                if (candidate.getValue() == reasonValue) {
                    reason = candidate;
                    break;
                }
            }
            builder = builder.urlReportingReason(reason);
            int responseValue = cursor.getInt(cursor.getColumnIndex(decode(1537223379)));
            URLDeviceResponse response = null;
            for (URLDeviceResponse candidate : URLDeviceResponse.values()) {
                if (candidate.getValue() == responseValue) {
                    response = candidate;
                    break;
                }
            }
            models.add(builder
                    .urlDeviceResponse(response)
                    .policyGuid(cursor.getString(cursor.getColumnIndex(decode(987029719))))
                    .detectedAt(new Date(cursor.getLong(cursor.getColumnIndex(decode(1198350682)))))
                    .submittedForReview(cursor.getInt(cursor.getColumnIndex(decode(193609259))) == 1)
                    .threatGuid(cursor.getString(cursor.getColumnIndex(decode(2014160610))))
                    .severity(cursor.getString(cursor.getColumnIndex(decode(1930460671))))
                    .build());
        }

        // The list keeps the cursor's row order, so any ordering comes from the query.
        return models;
    }

    /**
     * Loads every stored event in the order given by the decoded ordering clause.
     */
    public final ArrayList<UrlDetectionEventModel> loadAll() {
        String[] projection = {
                decode(1383472046),
                decode(1339974297),
                decode(27368888),
                decode(800599037),
                decode(1283880765),
                decode(1811596399),
                decode(1043789489),
                decode(1355428958)
        };
        // With no selection, all rows are returned.
        Cursor cursor = database.query(decode(1038329238), projection, null, null, null, null, decode(1229091976));
        ArrayList<UrlDetectionEventModel> models = readModels(cursor);
        cursor.close();
        return models;
    }

    /**
     * reasonId is the numeric reason value as stored by toContentValues, not an enum constant.
     */
    public final ArrayList<UrlDetectionEventModel> loadByReportingReason(int reasonId) {
        String[] projection = {
                decode(1877834904),
                decode(419221019),
                decode(279026592),
                decode(1816466459),
                decode(1019936978),
                decode(1976325082),
                decode(1974150103),
                decode(1838923048)
        };
        String selection = decode(1102858910);
        // The id is bound as a string argument, and SQLite compares it against the stored column.
        String[] selectionArgs = {String.valueOf(reasonId)};
        Cursor cursor = database.query(decode(27990203), projection, selection, selectionArgs, null, null, decode(1328071887));
        ArrayList<UrlDetectionEventModel> models = readModels(cursor);
        cursor.close();
        return models;
    }

    /**
     * since must not be null, because getTime is called on it directly.
     */
    public final ArrayList<UrlDetectionEventModel> loadByReportingReasonSince(int reasonId, Date since) {
        String[] projection = {
                decode(1987539500),
                decode(935942051),
                decode(698399834),
                decode(1694528423),
                decode(619291734),
                decode(142086373),
                decode(1971842758),
                decode(1585063441)
        };
        String selection = decode(1067759504);
        // For reasonId 3 and new Date(1000), the arguments are "3" and "1000", matching the
        // millisecond values written by toContentValues.
        String[] selectionArgs = {String.valueOf(reasonId), String.valueOf(since.getTime())};
        Cursor cursor = database.query(decode(346923641), projection, selection, selectionArgs, null, null, decode(1347641449));
        ArrayList<UrlDetectionEventModel> models = readModels(cursor);
        cursor.close();
        // The cursor is closed only after readModels has copied every row into models.
        return models;
    }


}
