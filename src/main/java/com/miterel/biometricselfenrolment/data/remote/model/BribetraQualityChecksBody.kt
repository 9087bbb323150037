/*
 * Holds the JSON request body for a fingerprint quality check, with Gson mapping each field to its
 * snake_case key.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName

data class BribetraQualityChecksBody(
    @field:SerializedName("count") val count: Int,
    @field:SerializedName("fingers") val fingers: List<Finger>,
    @field:SerializedName("type_of_capture") val typeOfCapture: String
) {
    /**
     * One captured finger; count is passed in separately and is not computed from this list's
     * size.
     */
    data class Finger(
        @field:SerializedName("position") val position: String,
        @field:SerializedName("raw_data") val rawData: String
    )
}
