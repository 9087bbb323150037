/*
 * Describes the JSON error body returned for a pending-payment call, with each key mapped by
 * Gson's SerializedName annotation; a nested type holds the values found under message_params.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Only businessErrorCode is non-null, and httpstatus has no default though it is nullable, so
 * Kotlin callers must pass both.
 */
data class PendingPaymentErrorResponse(
    @SerializedName("business_error_code")
    val businessErrorCode: String,
    @SerializedName("debug_message")
    val debugMessage: String? = null,
    @SerializedName("errors")
    val errors: List<Any>? = null,
    @SerializedName("httpstatus")
    val httpstatus: Int?,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("message_params")
    val messageParams: MessageParams? = null,
    @SerializedName("source")
    val source: String? = null,
    @SerializedName("timestamp")
    val timestamp: String? = null,
    @SerializedName("trace_id")
    val traceId: String? = null,
    @SerializedName("type")
    val type: String? = null
) {
    /**
     * Both values are held as strings, and only numberOfDays may be null.
     */
    data class MessageParams(
        @SerializedName("number_of_days")
        val numberOfDays: String?,
        @SerializedName("number_permitted_enrollment")
        val numberPermittedEnrollment: String
    )
}
