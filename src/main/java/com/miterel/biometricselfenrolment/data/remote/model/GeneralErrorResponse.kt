package com.miterel.biometricselfenrolment.data.remote.model

import m3.b_2

/**
 * debugMessage and errors are typed Any; only messageParams may be null.
 */
data class GeneralErrorResponse(
    @b_2("business_error_code")
    val businessErrorCode: String,
    @b_2("debug_message")
    val debugMessage: Any,
    @b_2("errors")
    val errors: List<Any>,
    @b_2("httpstatus")
    val httpstatus: Int,
    @b_2("message")
    val message: String,
    @b_2("message_params")
    val messageParams: MessageParams?,
    @b_2("source")
    val source: String,
    @b_2("timestamp")
    val timestamp: String,
    @b_2("trace_id")
    val traceId: String,
    @b_2("type")
    val type: String
) {
    /**
     * Both counts arrive as strings; parse them before doing arithmetic.
     */
    data class MessageParams(
        @b_2("number_of_days")
        val numberOfDays: String,
        @b_2("number_permitted_enrollment")
        val numberPermittedEnrollment: String
    )
}
