package com.miterel.biometricselfenrolment.domain.model

import com.bribetra.android.dot.face.facecapture.quality.QualityAttributeId
import json.JsonFieldName

/**
 * Each constant's value matches its JsonFieldName, so renaming one means changing both strings.
 */
enum class SelfieCheckType(val value: String) {
    @JsonFieldName("glassStatus")
    GLASS_STATUS("glassStatus"),

    @JsonFieldName("backgroundUniformity")
    BACKGROUND_UNIFORMITY("backgroundUniformity"),

    @JsonFieldName("pitch")
    PITCH("pitch"),

    @JsonFieldName("yaw")
    YAW("yaw"),

    @JsonFieldName("eyeStatus")
    EYE_STATUS("eyeStatus"),

    @JsonFieldName("mouthStatus")
    MOUTH_STATUS("mouthStatus"),

    @JsonFieldName("brightness")
    BRIGHTNESS("brightness"),

    @JsonFieldName("contrast")
    CONTRAST("contrast"),

    @JsonFieldName("sharpness")
    SHARPNESS("sharpness"),

    @JsonFieldName("passiveLiveness")
    PASSIVE_LIVENESS("passiveLiveness"),

    @JsonFieldName("specularity")
    SPECULARITY("specularity"),

    @JsonFieldName("eyeDistance")
    EYE_DISTANCE("eyeDistance"),

    @JsonFieldName("shadow")
    SHADOW("shadow"),

    @JsonFieldName("unknown")
    UNKNOWN("unknown"),

    @JsonFieldName("position")
    POSITION("position"),

    @JsonFieldName("proximity")
    PROXIMITY("proximity"),

    @JsonFieldName("light")
    LIGHT("light"),

    @JsonFieldName("faceConfidence")
    FACE_CONFIDENCE("faceConfidence"),

    @JsonFieldName("uniqueIntensityLevels")
    UNIQUE_INTENSITY_LEVELS("uniqueIntensityLevels");

    /**
     * PASSIVE_LIVENESS, SPECULARITY, EYE_DISTANCE and UNKNOWN have no counterpart here, so calling
     * this on them throws.
     */
    fun getQualityAttributeId() : QualityAttributeId {
        return when (this) {
            LIGHT -> QualityAttributeId.LIGHT
            FACE_CONFIDENCE -> QualityAttributeId.FACE_CONFIDENCE
            POSITION -> QualityAttributeId.POSITION
            PROXIMITY -> QualityAttributeId.PROXIMITY
            BRIGHTNESS -> QualityAttributeId.BRIGHTNESS
            GLASS_STATUS -> QualityAttributeId.GLASS_STATUS
            MOUTH_STATUS -> QualityAttributeId.MOUTH_STATUS
            BACKGROUND_UNIFORMITY -> QualityAttributeId.BACKGROUND_UNIFORMITY
            CONTRAST -> QualityAttributeId.CONTRAST
            EYE_STATUS -> QualityAttributeId.EYE_STATUS
            SHARPNESS -> QualityAttributeId.SHARPNESS
            // YAW and PITCH map to the *_ANGLE ids; the names differ on purpose.
            YAW -> QualityAttributeId.YAW_ANGLE
            PITCH -> QualityAttributeId.PITCH_ANGLE
            UNIQUE_INTENSITY_LEVELS -> QualityAttributeId.UNIQUE_INTENSITY_LEVELS
            SHADOW -> QualityAttributeId.SHADOW
            else -> throw Exception("Unknown SelfieCheckType")
        }
    }

    companion object {
        /**
         * The getter builds a new list on every access. SHADOW appears here and also maps to a
         * QualityAttributeId.
         */
        val postCaptureValidations: List<SelfieCheckType>
            get() = listOf(
                PASSIVE_LIVENESS,
                SPECULARITY,
                SHADOW,
                EYE_DISTANCE
            )
    }
}
