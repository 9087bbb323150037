/*
 * Holds capture thresholds parsed by Gson, with one FingerChecksContainer for the primary finger
 * and one for the secondary finger. Each container pairs single-number limits and a retry count
 * with an intensity range.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName

data class FingerprintQualityChecks (
    @SerializedName("primary_finger")
    val primaryFinger: FingerChecksContainer,
    @SerializedName("secondary_finger")
    val secondaryFinger: FingerChecksContainer
) {
    /**
     * Only fingerprintQualityThreshold is a var, so it can be changed after parsing. Gson fills
     * these fields by reflection, so a missing key leaves an Int at 0 and intensityThreshold at
     * null.
     */
    data class FingerChecksContainer(
        @SerializedName("fingerprintQualityThreshold")
        var fingerprintQualityThreshold: Int,
        /**
         * return two values [Int range]
         *      min_value
         *      max_value
         */
        @SerializedName("intensityThreshold")
        val intensityThreshold: RangeThreshold,
        @SerializedName("nfiq2ScoreThreshold")
        val nfiq2ScoreThreshold: Int,
        @SerializedName("placementThreshold")
        val placementThreshold: Int,
        @SerializedName("presenceThreshold")
        val presenceThreshold: Int,
        @SerializedName("recaptureTriesCount")
        val recaptureTriesCount: Int
    ) {
        /**
         * Gson reads the lower and upper intensity bounds from min_value and max_value.
         */
        data class RangeThreshold(
            @SerializedName("min_value")
            val minValue: Int,
            @SerializedName("max_value")
            val maxValue: Int
        )
    }
}
