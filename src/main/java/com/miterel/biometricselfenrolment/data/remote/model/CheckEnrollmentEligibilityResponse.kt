/*
 * Models an eligibility reply that carries the same token fields plus calibration data and a flag
 * telling whether calibration is required.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * blackBiometricDataList is the only var and the only nullable property, starting as null, and its
 * list entries may also be null.
 */
data class CheckEnrollmentEligibilityResponse(
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("calibration_data")
    val calibrationData: String,
    @SerializedName("calibration_required")
    val calibrationRequired: Boolean,
    @SerializedName("created_at")
    val createdAt: Long,
    @SerializedName("expires_after")
    val expiresAfter: Int,
    @SerializedName("expires_in")
    val expiresIn: Int,
    @SerializedName("scopes")
    val scopes: List<String>,
    @SerializedName("token_type")
    val tokenType: String,
    @SerializedName("black_biometric_data_list")
    var blackBiometricDataList: List<BlackBiometricData?>? = null
)
