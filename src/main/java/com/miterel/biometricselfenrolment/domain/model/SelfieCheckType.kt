/*
 * Names each selfie quality check with a string that Gson uses as its JSON form and that the value
 * property also holds. The qualityAttributeId getter turns a check into the face-capture library's
 * QualityAttributeId. postCaptureValidations lists checks that mostly sit outside that mapping,
 * and only SHADOW among them has a library counterpart.
 */
package com.miterel.biometricselfenrolment.domain.model

import com.bribetra.android.dot.face.facecapture.quality.QualityAttributeId
import com.google.gson.annotations.SerializedName

/**
 * Each constant's value matches its SerializedName, so renaming one means changing both strings.
 */
enum class SelfieCheckType(val value: String) {
    @SerializedName("glassStatus")
    GLASS_STATUS("glassStatus"),

    @SerializedName("backgroundUniformity")
    BACKGROUND_UNIFORMITY("backgroundUniformity"),

    @SerializedName("pitch")
    PITCH("pitch"),

    @SerializedName("yaw")
    YAW("yaw"),

    @SerializedName("eyeStatus")
    EYE_STATUS("eyeStatus"),

    @SerializedName("mouthStatus")
    MOUTH_STATUS("mouthStatus"),

    @SerializedName("brightness")
    BRIGHTNESS("brightness"),

    @SerializedName("contrast")
    CONTRAST("contrast"),

    @SerializedName("sharpness")
    SHARPNESS("sharpness"),

    @SerializedName("passiveLiveness")
    PASSIVE_LIVENESS("passiveLiveness"),

    @SerializedName("specularity")
    SPECULARITY("specularity"),

    @SerializedName("eyeDistance")
    EYE_DISTANCE("eyeDistance"),

    @SerializedName("shadow")
    SHADOW("shadow"),

    @SerializedName("unknown")
    UNKNOWN("unknown"),

    @SerializedName("position")
    POSITION("position"),

    @SerializedName("proximity")
    PROXIMITY("proximity"),

    @SerializedName("light")
    LIGHT("light"),

    @SerializedName("faceConfidence")
    FACE_CONFIDENCE("faceConfidence"),

    @SerializedName("uniqueIntensityLevels")
    UNIQUE_INTENSITY_LEVELS("uniqueIntensityLevels");

    /**
     * Maps 15 of the 19 constants one to one, with YAW and PITCH going to the angle ids.
     * PASSIVE_LIVENESS, SPECULARITY, EYE_DISTANCE and UNKNOWN fall to else and throw a plain
     * Exception, so callers must not read this for them.
     */
    val qualityAttributeId: QualityAttributeId get() {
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
            YAW -> QualityAttributeId.YAW_ANGLE
            PITCH -> QualityAttributeId.PITCH_ANGLE
            UNIQUE_INTENSITY_LEVELS -> QualityAttributeId.UNIQUE_INTENSITY_LEVELS
            SHADOW -> QualityAttributeId.SHADOW
            else -> throw Exception("Unknown SelfieCheckType")
        }
    }

    companion object {
        /**
         * Builds a new list on every read. Reading qualityAttributeId throws for three of its four
         * entries, and SHADOW is the only one that maps.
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
