package com.miterel.biometricselfenrolment.data.remote.model

import m3.b_2

/**
 * Only businessErrorCode is non-null and required. httpstatus may be null but has no default, so
 * Kotlin callers must still pass it.
 */
data class PendingPaymentErrorResponse(
    @b_2("business_error_code")
    val businessErrorCode: String,
    @b_2("debug_message")
    val debugMessage: String? = null,
    @b_2("errors")
    val errors: List<Any>? = null,
    @b_2("httpstatus")
    val httpstatus: Int?,
    @b_2("message")
    val message: String? = null,
    @b_2("message_params")
    val messageParams: MessageParams? = null,
    @b_2("source")
    val source: String? = null,
    @b_2("timestamp")
    val timestamp: String? = null,
    @b_2("trace_id")
    val traceId: String? = null,
    @b_2("type")
    val type: String? = null
) {
    /**
     * numberPermittedEnrollment is required while numberOfDays may be null; both stay strings, not
     * numbers.
     */
    data class MessageParams(
        @b_2("number_of_days")
        val numberOfDays: String?,
        @b_2("number_permitted_enrollment")
        val numberPermittedEnrollment: String
    )
}
