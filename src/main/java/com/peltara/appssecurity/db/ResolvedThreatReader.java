/*
 * Turns the cursor's current row into a ResolvedThreat, reading each column by a name from
 * NativeCore.lookup through CursorReader's cached getString and getColumnIndex. The stored data
 * text becomes a JSONObject, the spki text is split into a list, and the two timestamps are parsed
 * from server ISO 8601 strings. Any exception makes the row come back as null. readAll still adds
 * that null to its list, which is why migrateResolvedThreats skips null entries.
 */
package com.peltara.appssecurity.db;

import android.database.Cursor;
import android.text.TextUtils;

import com.peltara.androidcommons.util.DateUtils;
import com.peltara.appssecurity.security.ResolvedThreat;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import app.strings.NativeCore;

/**
 * ResolvedThreatReader extends CursorReader to parse values of type
 * ResolvedThreat and returns the parsed value.
 */
public final class ResolvedThreatReader extends CursorReader<ResolvedThreat>
{
    public static final Logger logger = LoggerFactory.getLogger(ResolvedThreatReader.class);

    public ResolvedThreatReader(Cursor cursor) {
        super(cursor);
    }

    @Override
    public ResolvedThreat readRow() {
        ResolvedThreat resolvedThreat = null;
        try {
            String dataString = getString(NativeCore.lookup(791265191));
            JSONObject data = new JSONObject(dataString);

            String uri = getString(NativeCore.lookup(525753023));
            String hash = getString(NativeCore.lookup(897013134));
            String spkiHashString = getString(NativeCore.lookup(2446121));
            spkiHashString = spkiHashString == null ? NativeCore.lookup(1108614729) : spkiHashString;
            // Arrays.asList wraps the split array in a fixed-size list, so callers cannot add or
            // remove entries.
            List<String> spkiHash = Arrays.asList(TextUtils.split(spkiHashString, NativeCore.lookup(1365802093)));

            // incident id; a missing value fails the row
            Integer incidentIdIndex = getColumnIndex(NativeCore.lookup(2111601810));
            Long incidentIdValue;
            if (incidentIdIndex == null) {
                CursorReader.logger.getClass();
                incidentIdValue = null;
            } else {
                incidentIdValue = cursor.getLong(incidentIdIndex);
            }
            // Unboxing a null value throws NullPointerException here, which the outer catch turns
            // into a null row.
            long incidentId = incidentIdValue;

            String createdAtString = getString(NativeCore.lookup(1213625966));
            Date createdAt = null;
            // An unparseable created_at leaves createdAt null instead of failing the row; the
            // install-intent timestamp below is treated the same way.
            if (createdAtString != null) {
                try {
                    createdAt = DateUtils.serverIso8601ToDate(createdAtString);
                } catch (ParseException ignored) {
                    CursorReader.logger.getClass();
                }
            }

            String installIntentObservedTimestampString = getString(NativeCore.lookup(1342059157));
            Date installIntentObservedTimestamp = null;
            if (installIntentObservedTimestampString != null) {
                try {
                    installIntentObservedTimestamp = DateUtils.serverIso8601ToDate(installIntentObservedTimestampString);
                } catch (ParseException ignored) {
                    CursorReader.logger.getClass();
                }
            }
            String displayName = getString(NativeCore.lookup(1367881516));

            String sourceApplicationIdentifier = getString(NativeCore.lookup(1125257275));

            // create resolved threat
            resolvedThreat = new ResolvedThreat(hash, uri, spkiHash, data, incidentId, createdAt,
                installIntentObservedTimestamp, displayName, sourceApplicationIdentifier);
        } catch (Exception e) {
            // Covers a bad data string, a missing incident id and a constructor failure alike; the
            // method then returns null.
            logger.error(NativeCore.lookup(1937939203), e);
        }
        return resolvedThreat;
    }
}
