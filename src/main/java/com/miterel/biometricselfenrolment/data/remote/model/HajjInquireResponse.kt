/*
 * Holds a JSON reply that Gson parses into an access token with its type, scope and timing values.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * createdAt is a Long while both expiry values are Int, and hasValidEnrollment carries a separate
 * enrollment flag.
 */
data class HajjInquireResponse(
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("created_at")
    val createdAt: Long,
    @SerializedName("expires_after")
    val expiresAfter: Int,
    @SerializedName("expires_in")
    val expiresIn: Int,
    @SerializedName("has_valid_enrollment")
    val hasValidEnrollment: Boolean,
    @SerializedName("scope")
    val scope: String,
    @SerializedName("token_type")
    val tokenType: String
)
