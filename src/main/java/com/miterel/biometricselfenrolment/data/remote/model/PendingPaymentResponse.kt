package com.miterel.biometricselfenrolment.data.remote.model

import m3.b_2
import app.strings.NativeCore

/**
 * expiresIn and createdAt have no defaults. tokenType and scope share one default from
 * NativeCore.d(222517762). Only enrollmentUuid can be reassigned.
 */
data class PendingPaymentResponse(
    @b_2("enrollment_uuid")
    var enrollmentUuid: String? = null,
    @b_2("access_token")
    val accessToken: String?= null,
    @b_2("token_type")
    val tokenType: String = NativeCore.d(222517762),
    @b_2("expires_in")
    val expiresIn: Long,
    @b_2("scope")
    val scope: String = NativeCore.d(222517762),
    @b_2("created_at")
    val createdAt: Long,
    @b_2("warning_message")
    val warningMessage: String? = null,
    @b_2("message_type")
    val messageType: Int? = null,
    @b_2("enrollment_info")
    val enrollmentInfo: EnrollmentInfo? = null,
    @b_2("expires_after")
    val expiresAfter: Long? = null,
    @b_2("scopes")
    val scopes: List<String>? = null
)
