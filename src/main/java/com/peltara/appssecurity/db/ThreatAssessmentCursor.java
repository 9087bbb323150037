/*
 * Converts between rows of an assessment table and Assessment objects. readRow reads one row
 * through CursorReader's typed getters, with column names taken from decoded strings.
 * toContentValues writes an Assessment into ContentValues under literal column names. Optional
 * fields are skipped on write, while on read a missing classification falls back to a default.
 */
package com.peltara.appssecurity.db;

import app.parcel.StringUtils2;

import android.content.ContentValues;
import android.database.Cursor;

import com.peltara.security.threatnet.kb.Assessment;
import com.peltara.security.threatnet.kb.AssessmentType;
import com.peltara.security.threatnet.kb.ResponseKind;
import com.peltara.security.threatnet.kb.ThreatClassification;

import app.strings.NativeCore;

public final class ThreatAssessmentCursor extends CursorReader {
    public ThreatAssessmentCursor(Cursor c) {
        super(c);
    }

    /**
     * Reads the row the cursor is currently on. The response is built from both its name column
     * and its integer id column.
     */
    @Override
    public final Object readRow() {
        Assessment ta = new Assessment();
        ta.setId(getInt(NativeCore.decode(239774159)));
        ta.setType(
                AssessmentType.create(getString(NativeCore.decode(639555118))));
        ta.setSeverity(new Assessment.Severity(getInt(NativeCore.decode(889041850))));
        ta.setResponse(ResponseKind.create(getString(NativeCore.decode(74227369)),
                getInt(NativeCore.decode(1152128106)).intValue()));
        ta.setPlatform(getString(NativeCore.decode(1348482539)));
        ta.setTag(getString(NativeCore.decode(1129614180)));
        ta.setVariant(getString(NativeCore.decode(1316693504)));
        Long policyVersion = null;
        // getColumnIndex returns null when the column is absent, in which case the policy version
        // stays null.
        Integer colIndexPolicy = getColumnIndex(NativeCore.decode(1397105016));
        if (colIndexPolicy != null) {
            policyVersion = Long.valueOf(this.cursor.getLong(colIndexPolicy.intValue()));
        }
        ta.setPolicyVersion(policyVersion);
        ta.setName(getString(NativeCore.decode(1750663757)));
        String classId = getString(NativeCore.decode(1359331680));
        Integer classType = getInt(NativeCore.decode(1324112053));
        // Both classification parts are required: an empty id string or a null type falls back to
        // CATEGORY_DEFAULT.
        if (StringUtils2.isEmpty(classId) || classType == null) {
            ta.setClassification(ThreatClassification.CATEGORY_DEFAULT);
        } else {
            ta.setClassification(ThreatClassification.create(classId,
                    classType.intValue()));
        }
        return ta;
    }

    /**
     * A null assessment is rejected with IllegalArgumentException. Every part that can be null is
     * written only when present, so on an update an absent key leaves that column unchanged.
     */
    public static ContentValues toContentValues(Assessment assessment) {
        if (assessment == null) {
            throw new IllegalArgumentException();
        }
        ContentValues values = new ContentValues();
        values.put("assessment_id", Long.valueOf(assessment.getId()));
        if (assessment.getType() != null) {
            values.put("type",
                    assessment.getType().getInternalName());
        }
        if (assessment.getSeverity() != null) {
            values.put("severity",
                    Integer.valueOf(assessment.getSeverity().getValue()));
        }
        // The response name and id are always written together, and so are the classification id
        // and name below.
        if (assessment.getResponse() != null) {
            values.put("response_name", assessment.getResponse()
                    .getName());
            values.put("response_id", Integer.valueOf(assessment
                    .getResponse().getID()));
        }
        if (assessment.getClassification() != null) {
            values.put("classification_id", Integer.valueOf(assessment
                    .getClassification().getID()));
            values.put("classification_name", assessment.getClassification()
                    .getInternalName());
        }
        if (assessment.getName() != null) {
            values.put("name", assessment.getName());
        }
        if (assessment.getPlatform() != null) {
            values.put("platform", assessment.getPlatform());
        }
        if (assessment.getTag() != null) {
            values.put("tag", assessment.getTag());
        }
        if (assessment.getVariant() != null) {
            values.put("variant", assessment.getVariant());
        }
        // The policy version is written unconditionally, unlike the optional fields above.
        values.put("policy_version", Long.valueOf(assessment.getPolicyVersion()));
        return values;
    }
}
