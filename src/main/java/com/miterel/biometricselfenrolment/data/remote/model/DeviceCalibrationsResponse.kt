/*
 * Describes a non-null token response for device calibrations; no field has a default value.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * expiresAfter and expiresIn are Int here, unlike CommonResponse's Long.
 */
data class DeviceCalibrationsResponse(
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("created_at")
    val createdAt: Long,
    @SerializedName("expires_after")
    val expiresAfter: Int,
    @SerializedName("expires_in")
    val expiresIn: Int,
    @SerializedName("scopes")
    val scopes: List<String>,
    @SerializedName("token_type")
    val tokenType: String
)
