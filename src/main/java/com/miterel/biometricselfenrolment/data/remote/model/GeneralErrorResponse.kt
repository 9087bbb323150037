/*
 * Holds the JSON error body returned by the server, with Gson mapping each snake_case key to its
 * property through the SerializedName annotation.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills debugMessage and each entry of errors with whatever JSON shape arrives, because they
 * are typed Any; messageParams is the only nullable property.
 */
data class GeneralErrorResponse(
    @SerializedName("business_error_code")
    val businessErrorCode: String,
    @SerializedName("debug_message")
    val debugMessage: Any,
    @SerializedName("errors")
    val errors: List<Any>,
    @SerializedName("httpstatus")
    val httpstatus: Int,
    @SerializedName("message")
    val message: String,
    @SerializedName("message_params")
    val messageParams: MessageParams?,
    @SerializedName("source")
    val source: String,
    @SerializedName("timestamp")
    val timestamp: String,
    @SerializedName("trace_id")
    val traceId: String,
    @SerializedName("type")
    val type: String
) {
    data class MessageParams(
        @SerializedName("number_of_days")
        val numberOfDays: String,
        @SerializedName("number_permitted_enrollment")
        val numberPermittedEnrollment: String
    )
}
