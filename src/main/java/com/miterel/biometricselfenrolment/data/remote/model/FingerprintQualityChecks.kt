package com.miterel.biometricselfenrolment.data.remote.model

import m3.b_2

/**
 * Both fingers are required, and each carries its own set of thresholds.
 */
data class FingerprintQualityChecks (
    @b_2("primary_finger")
    val primaryFinger: FingerChecksContainer,
    @b_2("secondary_finger")
    val secondaryFinger: FingerChecksContainer
) {
    /**
     * fingerprintQualityThreshold is the only var here, so it can change after parsing while the
     * others stay fixed.
     */
    data class FingerChecksContainer(
        @b_2("fingerprintQualityThreshold")
        var fingerprintQualityThreshold: Int,
        /**
         * return two values [Int range]
         *      min_value
         *      max_value
         */
        @b_2("intensityThreshold")
        val intensityThreshold: RangeThreshold,
        @b_2("nfiq2ScoreThreshold")
        val nfiq2ScoreThreshold: Int,
        @b_2("placementThreshold")
        val placementThreshold: Int,
        @b_2("presenceThreshold")
        val presenceThreshold: Int,
        @b_2("recaptureTriesCount")
        val recaptureTriesCount: Int
    ) {
        /**
         * These keys are snake_case, unlike the camelCase threshold keys above.
         */
        data class RangeThreshold(
            @b_2("min_value")
            val minValue: Int,
            @b_2("max_value")
            val maxValue: Int
        )
    }
}
