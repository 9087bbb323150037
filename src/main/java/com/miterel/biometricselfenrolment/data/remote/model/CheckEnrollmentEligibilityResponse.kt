package com.miterel.biometricselfenrolment.data.remote.model

import serialization.JsonFieldName

/**
 * Only blackBiometricDataList is mutable and defaults to null; callers must handle both a null
 * list and null entries within it.
 */
data class CheckEnrollmentEligibilityResponse(
    @JsonFieldName("access_token")
    val accessToken: String,
    @JsonFieldName("calibration_data")
    val calibrationData: String,
    @JsonFieldName("calibration_required")
    val calibrationRequired: Boolean,
    @JsonFieldName("created_at")
    val createdAt: Long,
    @JsonFieldName("expires_after")
    val expiresAfter: Int,
    @JsonFieldName("expires_in")
    val expiresIn: Int,
    @JsonFieldName("scopes")
    val scopes: List<String>,
    @JsonFieldName("token_type")
    val tokenType: String,
    @JsonFieldName("black_biometric_data_list")
    var blackBiometricDataList: List<BlackBiometricData?>? = null
)
