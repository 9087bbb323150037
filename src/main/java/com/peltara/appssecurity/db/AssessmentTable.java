/*
 * Keeps Assessment records in the "assessment" SQLite table reached through the SecurityDB
 * singleton, and renders them as JSON. createTable runs a schema statement once. insertAssessment
 * first loads any stored row with the same id through getAssessment, and only replaces it when the
 * incoming assessment reports itself newer. getAssessment reads the first matching row via
 * ThreatAssessmentCursor. Errors are logged rather than thrown, so callers see false or null
 * instead of an exception.
 */
package com.peltara.appssecurity.db;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.peltara.security.threatnet.kb.Assessment;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import org.json.JSONException;
import org.json.JSONObject;

import app.strings.NativeCore;

/**
 * Table that stores ThreatAssessments.
 */
public final class AssessmentTable
{
    public static final Logger logger = LoggerFactory.getLogger(AssessmentTable.class);

    /**
     * Projection passed to the id query in getAssessment, so the cursor handed to
     * ThreatAssessmentCursor holds just these columns.
     */
    public static final String[] columns = new String[]{
        "assessment_id", "type",
        "severity", "response_id",
        "response_name", "classification_id",
        "classification_name",
        "policy_version",
        "name", "platform",
        "tag", "variant"
    };

    /**
     * Creates and initializes the table.
     */
    public static void createTable(SQLiteDatabase db) {
        try {
            final String createString = NativeCore.lookup(1325065885);
            logger.getClass();
            db.execSQL(createString);
        } catch (SQLException e) {
            // A failed statement is only logged, so createTable returns normally even when the
            // table was not created.
            logger.error(NativeCore.lookup(325410482), e);
        }
    }

    /**
     * Inserts an Assessment into the database.
     *
     * @return If the insert was successful.
     */
    public static boolean insertAssessment(Assessment assessment)
    {
        // Starts at -1, the value SQLiteDatabase.replace returns on failure, so a skipped write
        // (assessment not newer), a rejected argument and a caught exception all end as false.
        long insertedAssessmentId = -1;
        try {
            if (assessment == null)
                throw new IllegalArgumentException("null");

            // Id 0 is refused; like the null check, the thrown exception lands in the catch below
            // and only turns into a false result.
            if (assessment.getId() == 0)
                throw new IllegalArgumentException("0");

            // Only store it if it is newer than the stored one
            if (assessment.isNewer(getAssessment(assessment.getId()))) {
                SQLiteDatabase db = SecurityDB.getInstance().getDB();
                // replace deletes any row that conflicts with the new values before inserting, and
                // returns the new row id.
                insertedAssessmentId = db.replace("assessment", null, ThreatAssessmentCursor.toContentValues(assessment));
            }
        } catch (Exception e) {
            logger.error("insert assessment", e);
        }
        return insertedAssessmentId != -1;
    }

    /**
     * Returns the Assessment in the database with the given ID.
     *
     * @return The Assessment with the given ID or null if it does not exist.
     */
    public static Assessment getAssessment(long id)
    {
        Assessment assessment = null;
        try {
            SQLiteDatabase db = SecurityDB.getInstance().getDB();
            ThreatAssessmentCursor threatAssessmentCursor = new ThreatAssessmentCursor(db.query("assessment", columns, "assessment_id = ?", new String[]{String.valueOf(id)}, null, null, null));
            // readFirst yields null when no row matches, so an unknown id returns null.
            assessment = (Assessment) threatAssessmentCursor.readFirst();
            threatAssessmentCursor.cursor.close();
        } catch (Exception e) {
            logger.error("get assessment", e);
        }
        return assessment;
    }

    /**
     * Creates and returns a JSON representation of the given Assessment.
     *
     * @param assessment the assessment to convert
     * @return The assessment as a JSON object.
     */
    public static JSONObject toJson(Assessment assessment)
    {
        JSONObject assessmentJSON = new JSONObject();
        try {
            assessmentJSON.put("id", assessment.getId());

            String tag = assessment.getTag();
            // Missing tag, classification, variant, severity, response and type are written as ""
            // or 0, so every key is present in the output.
            assessmentJSON.put("tag", tag == null ? "" : tag);

            assessmentJSON.put("name", assessment.getName());

            assessmentJSON.put("classification",
                assessment.getClassification() == null ? "" : assessment.getClassification().getInternalName());

            assessmentJSON.put("category",
                assessment.getClassification() == null ? "" : assessment.getClassification().getCategoryName());

            String variant = assessment.getVariant();
            assessmentJSON.put("variant", variant != null ? variant : "");

            Assessment.Severity severity = assessment.getSeverity();
            int severityValue = severity == null ? 0 : severity.getValue();
            assessmentJSON.put("severity", severityValue);

            assessmentJSON.put("response_id", assessment.getResponse() == null ? 0 : assessment.getResponse().getID());

            assessmentJSON.put("type", assessment.getType() != null ? assessment.getType().getID() : 0);

            assessmentJSON.put("policy_version", assessment.getPolicyVersion());
        } catch (JSONException e) {
            logger.error("JSON creation exception", e);
            // Any JSON failure discards the partly built object and returns null.
            assessmentJSON = null;
        }
        return assessmentJSON;
    }
}
