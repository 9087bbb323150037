/*
 * Models the success reply for a pending payment, combining an access token and its expiry and
 * creation values with optional enrollment details and a warning.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName
import app.strings.NativeCore

/**
 * Only expiresIn and createdAt lack defaults, so they must be given. tokenType and scope both
 * default to the value NativeCore.d returns for the same argument. enrollmentUuid is the only var,
 * so it can be reassigned after construction.
 */
data class PendingPaymentResponse(
    @SerializedName("enrollment_uuid")
    var enrollmentUuid: String? = null,
    @SerializedName("access_token")
    val accessToken: String?= null,
    @SerializedName("token_type")
    val tokenType: String = NativeCore.d(222517762),
    @SerializedName("expires_in")
    val expiresIn: Long,
    @SerializedName("scope")
    val scope: String = NativeCore.d(222517762),
    @SerializedName("created_at")
    val createdAt: Long,
    @SerializedName("warning_message")
    val warningMessage: String? = null,
    @SerializedName("message_type")
    val messageType: Int? = null,
    @SerializedName("enrollment_info")
    val enrollmentInfo: EnrollmentInfo? = null,
    @SerializedName("expires_after")
    val expiresAfter: Long? = null,
    @SerializedName("scopes")
    val scopes: List<String>? = null
)
