/*
 * Named condition expressions, each a chain of terms of the form NAME: [low; high] joined by &&.
 * Each NAME matches a FaceAttributeId constant name. toString hands back the whole expression, and
 * equalsStr compares a candidate expression against it ignoring case.
 */
package com.bribetra.iface.enums;

public enum ConditionString {

    /**
     * The literals are joined with + into one compile-time constant; each piece begins or ends
     * with && so the joined terms stay separated.
     */
    IFACE_CONDITIONS_ICAO_ALL ("FACE_CONFIDENCE: [600; 10000] && YAW: [-5100; 5000] && PITCH: [-5500; 4500] && "
            + "SHARPNESS: [0; 10000] && BRIGHTNESS: [-5000; 5000] && CONTRAST: [-5000; 5000] && UNIQUE_INTENSITY_LEVELS: [0; 10000] && "
            + "SHADOW: [-200; 10000] && NOSE_SHADOW: [-80; 10000] && SPECULARITY: [-100; 10000] && HEAVY_FRAME: [-10000; 300] && "
            + "MOUTH_STATUS: [0; 10000] && BACKGROUND_UNIFORMITY: [-4000; 10000] && ROLL: [-5000; 5000] && "
            + "EYE_STATUS_R: [0; 10000] && EYE_STATUS_L: [0; 10000] && RED_EYE_R: [-10000; 0] && RED_EYE_L: [-10000; 0] && "
            + "EYE_GAZE: [-400; 10000]"),

    /**
     * Keeps the same ranges as the full set for every term it has, but drops NOSE_SHADOW,
     * HEAVY_FRAME, RED_EYE_R, RED_EYE_L and EYE_GAZE.
     */
    IFACE_CONDITIONS_ICAO_TINY ("FACE_CONFIDENCE: [600; 10000] && YAW: [-5100; 5000] && PITCH: [-5500; 4500] && SHARPNESS: [0; 10000] && "
            + "BRIGHTNESS: [-5000; 5000] && CONTRAST: [-5000; 5000] && UNIQUE_INTENSITY_LEVELS: [0; 10000] && SHADOW: [-200; 10000] && "
            + "SPECULARITY: [-100; 10000] && MOUTH_STATUS: [0; 10000] && BACKGROUND_UNIFORMITY: [-4000; 10000] && "
            + "ROLL: [-5000; 5000] && EYE_STATUS_R: [0; 10000] && EYE_STATUS_L: [0; 10000]"),

    /**
     * Bounds PITCH_ANGLE and YAW_ANGLE with small numbers such as [-15; 15], not the wide ranges
     * given above for PITCH and YAW.
     */
    IFACE_CONDITIONS_PASSIVE_LIVENESS ("BRIGHTNESS: [-7800; 5000] && CONTRAST: [-5000; 6000] && SHARPNESS: [-4000; 10000] && "
            + "UNIQUE_INTENSITY_LEVELS: [500; 10000] && PITCH_ANGLE: [-15; 15] && YAW_ANGLE: [-20; 20]"),

    /**
     * Unlike the other sets, this one uses inf as an upper bound, takes decimal bounds for the
     * area terms and has no FACE_CONFIDENCE term.
     */
    IFACE_CONDITIONS_PASSIVE_LIVENESS_DISTANT ("YAW_ANGLE: [-20; 20] && PITCH_ANGLE: [-20; 20] && EYE_DISTANCE: [30; inf] && "
            + "FACE_RELATIVE_AREA: [0.009; inf] && FACE_RELATIVE_AREA_IN_IMAGE: [0.9; inf]"),

    IFACE_CONDITIONS_TEMPLATE_EXTRACTION ("FACE_CONFIDENCE: [600; 10000]"),

    IFACE_CONDITIONS_AGE ("FACE_CONFIDENCE: [600; 10000]"),

    /**
     * GENDER, SEGMENTATION_MASK and CROP all carry this same three-term condition.
     */
    IFACE_CONDITIONS_GENDER ("FACE_CONFIDENCE: [600; 10000] && YAW: [-5100; 5000] && PITCH: [-5500; 4500]"),

    IFACE_CONDITIONS_GLASS_STATUS ("FACE_CONFIDENCE: [600; 10000] && YAW_ANGLE: [-40; 40] && PITCH_ANGLE: [-40; 40]"),

    /**
     * Repeats the glass-status condition and adds a GLASS_STATUS term to it.
     */
    IFACE_CONDITIONS_TINTED_GLASSES ("FACE_CONFIDENCE: [600; 10000] && YAW_ANGLE: [-40; 40] && PITCH_ANGLE: [-40; 40] && GLASS_STATUS: [0; 10000]"),

    IFACE_CONDITIONS_SEGMENTATION_MASK ("FACE_CONFIDENCE: [600; 10000] && YAW: [-5100; 5000] && PITCH: [-5500; 4500]"),

    IFACE_CONDITIONS_CROP ("FACE_CONFIDENCE: [600; 10000] && YAW: [-5100; 5000] && PITCH: [-5500; 4500]"),

    IFACE_CONDITIONS_FACE_SIZE ("FACE_CONFIDENCE: [600; 10000]"),

    /**
     * The only set that bounds EYE_DISTANCE with a finite upper limit; the distant-liveness set
     * leaves it at inf.
     */
    IFACE_CONDITIONS_MASK ("FACE_CONFIDENCE: [600; 10000] && EYE_DISTANCE: [12; 100000]");

    private final String str;

    ConditionString(String str) {
        this.str = str;
    }

    /**
     * The parameter shadows the field, hence this.str; a null argument throws NullPointerException
     * because equalsIgnoreCase is called on it.
     */
    public boolean equalsStr(String str) {
        return str.equalsIgnoreCase(this.str);
    }

    @Override
    public String toString() {
        return str;
    }
}
