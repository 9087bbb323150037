/*
 * Maps between ResourceData and the column values of a resolved-threat row in both directions.
 * readRow builds a ResourceData from the cursor's current row using CursorReader's named column
 * access, while toContentValues flattens a ResourceData for writing. saveResolvedThreat calls
 * toContentValues, then moves "_id" to "incident_id", drops "ignored" and fills created_at before
 * its replace. The spki hashes are joined with commas on write and split on commas on read.
 */
package com.peltara.appssecurity.db;

import app.parcel.StringUtils2;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.peltara.androidcommons.util.DateUtils;
import com.peltara.appssecurity.security.ResourceData;
import com.peltara.security.threatnet.kb.Assessment;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * ResourceDataReader extends CursorReader to parse values of type
 * ResourceData and returns the parsed value.
 */
public final class ResourceDataReader extends CursorReader<ResourceData>
{
    public static final Logger logger = LoggerFactory.getLogger(ResourceDataReader.class);

    public ResourceDataReader(Cursor cursor) {
        super(cursor);
    }

    @Override
    public ResourceData readRow() {
        ResourceData resourceData = null;
        try {
            // resource data
            JSONObject data = new JSONObject(getString("data"));
            // hash
            String hash = getString("hash");
            // uri
            String uri = getString("uri");
            // spki hash
            String spkiHashString = getString("spki_hash");
            // A null spki_hash becomes an empty string, which TextUtils.split turns into an empty
            // array; "a,b" gives ["a", "b"].
            spkiHashString = spkiHashString == null ? "" : spkiHashString;
            List<String> spkiHash = Arrays.asList(TextUtils.split(spkiHashString,","));
            // incident id
            Integer incidentIdIndex = getColumnIndex("_id");
            // Stays null when the cursor has no _id column, for example when the projection left
            // it out.
            Long incidentId;
            if (incidentIdIndex == null) {
                CursorReader.logger.getClass();
                incidentId = null;
            } else {
                incidentId = cursor.getLong(incidentIdIndex);
            }
            // created at
            String createdAtString = getString("created_at");
            Date createdAt = null;
            // An unparseable created_at leaves createdAt null; only errors outside this inner try
            // fail the whole row.
            if (createdAtString != null) {
                try {
                    createdAt = DateUtils.serverIso8601ToDate(createdAtString);
                } catch (ParseException ignored) {
                    CursorReader.logger.getClass();
                }
            }
            // create resource data
            resourceData = new ResourceData(hash, uri, spkiHash, incidentId, createdAt);
            resourceData.setData(data);
            // guid
            resourceData.setGuid(getString("guid"));
            resourceData.setDisplayName(getString("display_name"));
        } catch (Exception e) {
            // Reached when data is not valid JSON or any other step throws; the row is then
            // returned as null.
            logger.error("Error creating JSONObject", e);
        }
        return resourceData;
    }

    /**
     * Converts ResourceData into ContentValues for storing it in the database.
     * All values in content values need to be primitives or a string.
     *
     * @param resourceData the ResourceData to convert to ContentValues
     * @return The ContentValues.
     */
    public static ContentValues toContentValues(ResourceData resourceData)
    {
        ContentValues values = new ContentValues();
        // A null resource or uri throws; saveResolvedThreat calls this outside its try, so the
        // exception reaches its caller.
        if (resourceData == null || resourceData.getUri() == null) {
            throw new IllegalArgumentException("Resource could not have null uri");
        }

        // incident id
        Long incidentId = resourceData.getIncidentId();
        if (incidentId != null) {
            // Written only when known; saveResolvedThreat renames this key to incident_id before
            // its replace.
            values.put("_id", incidentId);
        }
        // uri
        values.put("uri", resourceData.getUri());
        // hash
        values.put("hash", resourceData.getFileHash());
        // spki hash
        values.put("spki_hash", TextUtils.join(",", resourceData.getSpkiHash()));
        // resource data version
        values.put("ota_version", resourceData.getPolicyVersion());
        // data
        values.put("data", resourceData.getData());
        // created at
        Date createdAt = resourceData.getCreatedAt();
        if (createdAt != null) {
            String createdAtString = DateUtils.dateToServerIso8601(createdAt);
            values.put("created_at", createdAtString);
        }
        // display name
        String displayName = resourceData.getDisplayName();
        if (displayName != null) {
            values.put("display_name", displayName);
        }
        // ignored
        values.put("ignored", resourceData.isIgnored());

        // Only the first assessment's type id and severity value are stored. With no assessments,
        // both columns are set to SQL NULL explicitly, so a replace clears any earlier values.
        if (resourceData.getAssessments() != null && resourceData.getAssessments().size() > 0) {
            final Assessment assessment = resourceData.getFirstAssessment();

            values.put("assessment_type" , assessment.getType().getID());
            values.put("severity" , assessment.getSeverity().getValue());

        }else{
            values.putNull("assessment_type");
            values.putNull("severity");
        }
        // guid
        if (StringUtils2.isBlank(resourceData.getGuid()) == false) {
            values.put("guid", resourceData.getGuid());
        }

        // install intent observed timestamp
        Date installIntentObservedTimestamp = resourceData.getInstallIntentObservedTimestamp();
        if (installIntentObservedTimestamp != null) {
            String timestampString = DateUtils.dateToServerIso8601(installIntentObservedTimestamp);
            // Same server ISO 8601 form as created_at, which ResolvedThreatReader parses back with
            // DateUtils.serverIso8601ToDate.
            values.put("install_intent_observed_timestamp", timestampString);
        }
        return values;
    }
}
