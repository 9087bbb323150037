package com.miterel.biometricselfenrolment.data.remote.model

import m3.b_2

data class BribetraQualityChecksResponse(
    @field:b_2("fingers") val fingers: List<Finger>
) {
    /**
     * position pairs each result with the request Finger, so list order need not match.
     */
    data class Finger(
        @field:b_2("accepted") val accepted: Boolean,
        @field:b_2("fingerprint_quality") val fingerprintQuality: Int,
        @field:b_2("intensity") val intensity: Int,
        @field:b_2("minutiae_count") val minutiaeCount: Int,
        @field:b_2("nfiq_score") val nfiqScore: Int,
        @field:b_2("position") val position: String,
    )
}
