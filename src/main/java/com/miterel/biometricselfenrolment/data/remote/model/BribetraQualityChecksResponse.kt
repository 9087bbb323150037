/*
 * Holds the JSON reply to a fingerprint quality check: a list of per-finger results that Gson
 * fills by snake_case key.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName

data class BribetraQualityChecksResponse(
    @field:SerializedName("fingers") val fingers: List<Finger>
) {
    /**
     * One finger's result; position uses the same JSON key as the request's Finger, and accepted
     * is a separate flag beside the numeric scores.
     */
    data class Finger(
        @field:SerializedName("accepted") val accepted: Boolean,
        @field:SerializedName("fingerprint_quality") val fingerprintQuality: Int,
        @field:SerializedName("intensity") val intensity: Int,
        @field:SerializedName("minutiae_count") val minutiaeCount: Int,
        @field:SerializedName("nfiq_score") val nfiqScore: Int,
        @field:SerializedName("position") val position: String,
    )
}
