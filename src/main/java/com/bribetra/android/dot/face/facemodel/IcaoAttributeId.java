/*
 * Ids a caller may request from createIcaoAttributes; only ids that appear as values in the ICAO
 * mapping produce entries.
 */
package com.bribetra.android.dot.face.facemodel;

/**
 * Specifies which attributes should be checked.
 */
public enum IcaoAttributeId {
    BACKGROUND_UNIFORMITY,
    BRIGHTNESS,
    CONTRAST,
    EYE_STATUS_LEFT,
    EYE_STATUS_RIGHT,
    MOUTH_STATUS,
    PITCH_ANGLE,
    ROLL_ANGLE,
    SHADOW,
    SHARPNESS,
    SPECULARITY,
    UNIQUE_INTENSITY_LEVELS,
    YAW_ANGLE,
}
