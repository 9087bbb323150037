package com.miterel.biometricselfenrolment.data.remote.model

import m3.b_2

/**
 * Access token, its timing fields, and whether a valid enrollment already exists.
 */
data class HajjInquireResponse(
    @b_2("access_token")
    val accessToken: String,
    @b_2("created_at")
    val createdAt: Long,
    @b_2("expires_after")
    val expiresAfter: Int,
    @b_2("expires_in")
    val expiresIn: Int,
    @b_2("has_valid_enrollment")
    val hasValidEnrollment: Boolean,
    @b_2("scope")
    val scope: String,
    @b_2("token_type")
    val tokenType: String
)
