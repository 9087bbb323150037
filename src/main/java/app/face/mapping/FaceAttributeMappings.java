/*
 * Holds four fixed, read-only lookup tables that translate enum values from the iFace and face
 * capture packages into the DOT face model enums. Each table is built once, in its own static
 * initializer, when the class is first initialized. Callers look up a source value with get, and a
 * value missing from a table gives null rather than an error. The two tables keyed by the iFace
 * attribute enum have no keys in common, so any such attribute resolves through at most one of
 * them.
 */
package app.face.mapping;

import com.bribetra.android.dot.face.facecapture.quality.dto.ComplianceRange;
import com.bribetra.android.dot.face.facemodel.FaceFeatureId;
import com.bribetra.android.dot.face.facemodel.IcaoAttributeId;
import com.bribetra.android.dot.face.facemodel.IcaoAttributeRangeStatus;
import com.bribetra.iface.enums.FaceAttributeId;
import com.bribetra.iface.enums.KeypointID;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Lookup tables that map iFace and face capture types to the DOT face model types.
 */
public final class FaceAttributeMappings {

    // Compliance status -> ICAO attribute range status
    public static final Map<ComplianceRange.ComplianceStatus, IcaoAttributeRangeStatus> complianceStatusMap;

    static {
        // A LinkedHashMap keeps insertion order, so iterating this table visits IN_RANGE, TOO_HIGH
        // and TOO_LOW in the order they are put below.
        Map<ComplianceRange.ComplianceStatus, IcaoAttributeRangeStatus> map = new LinkedHashMap<>();
        map.put(ComplianceRange.ComplianceStatus.IN_RANGE, IcaoAttributeRangeStatus.IN_RANGE);
        map.put(ComplianceRange.ComplianceStatus.TOO_HIGH, IcaoAttributeRangeStatus.TOO_HIGH);
        map.put(ComplianceRange.ComplianceStatus.TOO_LOW, IcaoAttributeRangeStatus.TOO_LOW);
        // Only the unmodifiable view is published, so put or remove on it throws
        // UnsupportedOperationException. The backing map is local to this block, so the three
        // entries are fixed once class initialization ends.
        complianceStatusMap = Collections.unmodifiableMap(map);
    }

    // iFace keypoint -> DOT face feature
    public static final Map<KeypointID, FaceFeatureId> keypointFeatureMap;

    static {
        // Nineteen keypoints map one to one, grouped as eyes, nose, mouth, eyebrows and then face
        // outline; any other KeypointID looks up as null.
        Map<KeypointID, FaceFeatureId> map = new LinkedHashMap<>();
        map.put(KeypointID.FACE_RIGHT_EYE_OUTER_CORNER, FaceFeatureId.RIGHT_EYE_OUTER_CORNER);
        map.put(KeypointID.FACE_RIGHT_EYE_CENTRE, FaceFeatureId.RIGHT_EYE_CENTRE);
        map.put(KeypointID.FACE_RIGHT_EYE_INNER_CORNER, FaceFeatureId.RIGHT_EYE_INNER_CORNER);
        map.put(KeypointID.FACE_LEFT_EYE_INNER_CORNER, FaceFeatureId.LEFT_EYE_INNER_CORNER);
        map.put(KeypointID.FACE_LEFT_EYE_CENTRE, FaceFeatureId.LEFT_EYE_CENTRE);
        map.put(KeypointID.FACE_LEFT_EYE_OUTER_CORNER, FaceFeatureId.LEFT_EYE_OUTER_CORNER);
        map.put(KeypointID.FACE_NOSE_TIP, FaceFeatureId.NOSE_TIP);
        map.put(KeypointID.FACE_MOUTH_RIGHT_CORNER, FaceFeatureId.MOUTH_RIGHT_CORNER);
        map.put(KeypointID.FACE_MOUTH_CENTER, FaceFeatureId.MOUTH_CENTER);
        map.put(KeypointID.FACE_MOUTH_LEFT_CORNER, FaceFeatureId.MOUTH_LEFT_CORNER);
        map.put(KeypointID.FACE_MOUTH_UPPER_EDGE, FaceFeatureId.MOUTH_UPPER_EDGE);
        map.put(KeypointID.FACE_MOUTH_LOWER_EDGE, FaceFeatureId.MOUTH_LOWER_EDGE);
        map.put(KeypointID.FACE_RIGHT_EYEBROW_OUTER_END, FaceFeatureId.RIGHT_EYEBROW_OUTER_END);
        map.put(KeypointID.FACE_RIGHT_EYEBROW_INNER_END, FaceFeatureId.RIGHT_EYEBROW_INNER_END);
        map.put(KeypointID.FACE_LEFT_EYEBROW_INNER_END, FaceFeatureId.LEFT_EYEBROW_INNER_END);
        map.put(KeypointID.FACE_LEFT_EYEBROW_OUTER_END, FaceFeatureId.LEFT_EYEBROW_OUTER_END);
        map.put(KeypointID.FACE_RIGHT_EDGE, FaceFeatureId.FACE_RIGHT_EDGE);
        map.put(KeypointID.FACE_CHIN_TIP, FaceFeatureId.FACE_CHIN_TIP);
        map.put(KeypointID.FACE_LEFT_EDGE, FaceFeatureId.FACE_LEFT_EDGE);
        keypointFeatureMap = Collections.unmodifiableMap(map);
    }

    // iFace face attribute -> DOT face attribute
    public static final java.util.Map<com.bribetra.iface.enums.FaceAttributeId, com.bribetra.android.dot.face.facemodel.FaceAttributeId> faceAttributeMap;

    static {
        // The DOT attribute type must be fully qualified because the imported iFace enum already
        // holds the simple name FaceAttributeId.
        Map<com.bribetra.iface.enums.FaceAttributeId, com.bribetra.android.dot.face.facemodel.FaceAttributeId> map = new LinkedHashMap<>();

        // Only these two iFace attributes map here; every other attribute either goes through
        // icaoAttributeMap or looks up as null.
        map.put(com.bribetra.iface.enums.FaceAttributeId.GLASS_STATUS, com.bribetra.android.dot.face.facemodel.FaceAttributeId.GLASS_STATUS);
        map.put(com.bribetra.iface.enums.FaceAttributeId.PASSIVE_LIVENESS, com.bribetra.android.dot.face.facemodel.FaceAttributeId.PASSIVE_LIVENESS);

        faceAttributeMap = Collections.unmodifiableMap(map);
    }

    // iFace face attribute -> DOT ICAO attribute
    public static final java.util.Map<com.bribetra.iface.enums.FaceAttributeId, IcaoAttributeId> icaoAttributeMap;

    static {
        Map<com.bribetra.iface.enums.FaceAttributeId, IcaoAttributeId> map = new LinkedHashMap<>();

        // Thirteen image-quality and head-pose attributes map to ICAO attributes, and none of
        // these keys appears in faceAttributeMap.
        map.put(com.bribetra.iface.enums.FaceAttributeId.SHARPNESS, IcaoAttributeId.SHARPNESS);
        map.put(com.bribetra.iface.enums.FaceAttributeId.BRIGHTNESS, IcaoAttributeId.BRIGHTNESS);
        map.put(com.bribetra.iface.enums.FaceAttributeId.CONTRAST, IcaoAttributeId.CONTRAST);
        map.put(com.bribetra.iface.enums.FaceAttributeId.UNIQUE_INTENSITY_LEVELS, IcaoAttributeId.UNIQUE_INTENSITY_LEVELS);
        map.put(com.bribetra.iface.enums.FaceAttributeId.SHADOW, IcaoAttributeId.SHADOW);
        map.put(com.bribetra.iface.enums.FaceAttributeId.SPECULARITY, IcaoAttributeId.SPECULARITY);
        // The eye keys do not match by name: the iFace suffixes _R and _L become the DOT forms
        // _RIGHT and _LEFT.
        map.put(com.bribetra.iface.enums.FaceAttributeId.EYE_STATUS_R, IcaoAttributeId.EYE_STATUS_RIGHT);
        map.put(com.bribetra.iface.enums.FaceAttributeId.EYE_STATUS_L, IcaoAttributeId.EYE_STATUS_LEFT);
        map.put(com.bribetra.iface.enums.FaceAttributeId.MOUTH_STATUS, IcaoAttributeId.MOUTH_STATUS);
        map.put(com.bribetra.iface.enums.FaceAttributeId.ROLL_ANGLE, IcaoAttributeId.ROLL_ANGLE);
        map.put(com.bribetra.iface.enums.FaceAttributeId.YAW_ANGLE, IcaoAttributeId.YAW_ANGLE);
        map.put(com.bribetra.iface.enums.FaceAttributeId.PITCH_ANGLE, IcaoAttributeId.PITCH_ANGLE);
        map.put(com.bribetra.iface.enums.FaceAttributeId.BACKGROUND_UNIFORMITY, IcaoAttributeId.BACKGROUND_UNIFORMITY);

        // This table is wrapped read-only like the others, so the set of ICAO-mapped attributes
        // changes only by editing this block.
        icaoAttributeMap = Collections.unmodifiableMap(map);
    }

}
