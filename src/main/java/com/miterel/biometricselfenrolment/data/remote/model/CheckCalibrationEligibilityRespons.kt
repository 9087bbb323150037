package com.miterel.biometricselfenrolment.data.remote.model

import serialization.JsonFieldName

/**
 * Token fields mirror CheckEnrollmentEligibilityResponse, without calibration data; createdAt is
 * Long while both expiry values are Int.
 */
data class CheckCalibrationEligibilityRespons(
    @JsonFieldName("access_token")
    val accessToken: String,
    @JsonFieldName("created_at")
    val createdAt: Long,
    @JsonFieldName("expires_after")
    val expiresAfter: Int,
    @JsonFieldName("expires_in")
    val expiresIn: Int,
    @JsonFieldName("scopes")
    val scopes: List<String>,
    @JsonFieldName("token_type")
    val tokenType: String
)
