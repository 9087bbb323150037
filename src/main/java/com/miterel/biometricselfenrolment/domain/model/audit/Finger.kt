package com.miterel.biometricselfenrolment.domain.model.audit

import m3.b_2

/**
 * Later scores default to null; accepted must always be passed, even as null, and is the only
 * field reassignable after construction.
 */
data class Finger(
    @field:b_2("raw_data") val rawData: String,
    @field:b_2("position") val position: String,
    @field:b_2("photo_quality") val photoQuality: Int,
    @field:b_2("minutiae_count") val minutiaeCount: Int,
    @field:b_2("nfiq_score") val nfiqScore: Int,
    @field:b_2("intensity") val intensity: Int? = null,
    @field:b_2("placement") val placement: Int? = null,
    @field:b_2("presence") val presence: Int? = null,
    @field:b_2("fingerprint_quality") val fingerprint_quality: Int? = null,
    @field:b_2("nfiq2_score") val nfiq2_score: Int? = null,
    @field:b_2("accepted") var accepted: Boolean?,
) {}
