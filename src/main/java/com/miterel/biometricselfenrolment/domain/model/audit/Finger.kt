/*
 * Holds one fingerprint capture and its quality scores for an audit record, with Gson reading and
 * writing each property under its snake_case JSON key.
 */
package com.miterel.biometricselfenrolment.domain.model.audit

import com.google.gson.annotations.SerializedName

/**
 * Only accepted lacks a default, so every caller must pass it; as a var, it can change after
 * construction.
 */
data class Finger(
    @field:SerializedName("raw_data") val rawData: String,
    @field:SerializedName("position") val position: String,
    @field:SerializedName("photo_quality") val photoQuality: Int,
    @field:SerializedName("minutiae_count") val minutiaeCount: Int,
    @field:SerializedName("nfiq_score") val nfiqScore: Int,
    @field:SerializedName("intensity") val intensity: Int? = null,
    @field:SerializedName("placement") val placement: Int? = null,
    @field:SerializedName("presence") val presence: Int? = null,
    @field:SerializedName("fingerprint_quality") val fingerprint_quality: Int? = null,
    @field:SerializedName("nfiq2_score") val nfiq2_score: Int? = null,
    @field:SerializedName("accepted") var accepted: Boolean?,
) {}
