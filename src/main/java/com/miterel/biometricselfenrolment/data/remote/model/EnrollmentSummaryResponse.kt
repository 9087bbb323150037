package com.miterel.biometricselfenrolment.data.remote.model

import m3.b_2

/**
 * Enrollment summary response with token metadata, the related
 * invoice and the [Summary] block.
 *
 * @param accessToken     Access token.
 * @param createdAt       Time the token was created.
 * @param enrollmentUuid  Unique identifier of the enrollment record.
 * @param expiresAfter    Token expiry value.
 * @param expiresIn       Token lifetime.
 * @param invoice         Invoice associated with this enrollment.
 * @param scopes          Scope list granted to the token.
 * @param summary         Details of the enrollment.
 * @param tokenType       Token type.
 */
data class EnrollmentSummaryResponse(
    @b_2("access_token") val accessToken: String,
    @b_2("created_at") val createdAt: Int,
    @b_2("enrollment_uuid") val enrollmentUuid: String,
    @b_2("expires_after") val expiresAfter: Int,
    @b_2("expires_in") val expiresIn: Int,
    @b_2("invoice") val invoice: Invoice,
    @b_2("scopes") val scopes: List<Any?>,
    @b_2("summary") val summary: Summary,
    @b_2("token_type") val tokenType: String,
)
