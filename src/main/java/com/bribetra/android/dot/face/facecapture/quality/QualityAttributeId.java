package com.bribetra.android.dot.face.facecapture.quality;

/**
 * The QualityAttributeId enum defines a set of constants representing unique identifiers for various quality attributes
 * that can be assessed in a face image. Each attribute corresponds to a specific aspect of the face or image quality
 * that is relevant for facial recognition systems, compliance with ICAO standards, passive liveness detection, or verification processes.
 */
public enum QualityAttributeId {
    /**
     * Represents the position of the face within the image.
     */
    POSITION,
    /**
     * Represents the proximity of the face to the camera.
     */
    PROXIMITY,
    /**
     * Indicates if glasses are being worn by the subject.
     */
    GLASS_STATUS,
    /**
     * Represents the uniformity of the background in the image.
     */
    BACKGROUND_UNIFORMITY,
    /**
     * Represents the pitch angle of the face.
     */
    PITCH_ANGLE,
    /**
     * Represents the yaw angle of the face.
     */
    YAW_ANGLE,
    /**
     * Indicates the status of the eyes (e.g., open, closed).
     */
    EYE_STATUS,
    /**
     * Indicates the status of the mouth (e.g., open, closed).
     */
    MOUTH_STATUS,
    /**
     * Represents the overall lighting condition of the image.
     */
    LIGHT,
    /**
     * Indicates the brightness level of the face image.
     */
    BRIGHTNESS,
    /**
     * Represents the contrast level of the face image.
     */
    CONTRAST,
    /**
     * Represents the shadow level of the face image.
     */
    SHADOW,
    /**
     * Represents the sharpness level of the face image.
     */
    SHARPNESS,
    /**
     * Indicates the unique intensity levels found within the face image.
     */
    UNIQUE_INTENSITY_LEVELS,
    /**
     * Represents the confidence level of the face detection in the image.
     */
    FACE_CONFIDENCE;
}
