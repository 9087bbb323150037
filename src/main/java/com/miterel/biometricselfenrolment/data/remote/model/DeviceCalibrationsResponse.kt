package com.miterel.biometricselfenrolment.data.remote.model

import json.JsonFieldName

/**
 * Every field is required and non-null. The expiry fields are Int here but Long in CommonResponse.
 */
data class DeviceCalibrationsResponse(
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
