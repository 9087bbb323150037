package com.miterel.biometricselfenrolment.data.remote.model

import m3.b_2

/**
 * Response listing enrollment records together with token metadata.
 *
 * @param accessToken   Access token.
 * @param createdAt     Time the token was created.
 * @param enrollments   List of enrollment records.
 * @param expiresAfter  Token expiry value.
 * @param expiresIn     Token lifetime.
 * @param scopes        Scope list granted to the token.
 * @param tokenType     Token type.
 */
data class EnrollmentsInquiryListResponse(
    @b_2("access_token") val accessToken: String,
    @b_2("created_at") val createdAt: Int,
    @b_2("enrollments") val enrollments: List<Enrollment>,
    @b_2("expires_after") val expiresAfter: Int,
    @b_2("expires_in") val expiresIn: Int,
    @b_2("scopes") val scopes: List<Any?>,
    @b_2("token_type") val tokenType: String,
)
