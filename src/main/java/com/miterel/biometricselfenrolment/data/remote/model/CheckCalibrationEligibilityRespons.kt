/*
 * Models a token reply: Gson fills the access token, its type, granted scopes, a Long creation
 * time and two Int expiry values from snake_case keys.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName

data class CheckCalibrationEligibilityRespons(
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
