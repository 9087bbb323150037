package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName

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
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("created_at") val createdAt: Int,
    @SerializedName("enrollments") val enrollments: List<Enrollment>,
    @SerializedName("expires_after") val expiresAfter: Int,
    @SerializedName("expires_in") val expiresIn: Int,
    @SerializedName("scopes") val scopes: List<Any?>,
    @SerializedName("token_type") val tokenType: String,
)
