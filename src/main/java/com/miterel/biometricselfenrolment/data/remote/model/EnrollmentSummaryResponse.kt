package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName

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
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("created_at") val createdAt: Int,
    @SerializedName("enrollment_uuid") val enrollmentUuid: String,
    @SerializedName("expires_after") val expiresAfter: Int,
    @SerializedName("expires_in") val expiresIn: Int,
    @SerializedName("invoice") val invoice: Invoice,
    @SerializedName("scopes") val scopes: List<Any?>,
    @SerializedName("summary") val summary: Summary,
    @SerializedName("token_type") val tokenType: String,
)
