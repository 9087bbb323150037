/*
 * Gson model of an error body returned by an applicant eligibility check, holding a business error
 * code, message, source, timestamp and type, plus an untyped errors list.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName

data class ExceptionApplicantEligibilityCheck(
    @SerializedName("business_error_code")
    val businessErrorCode: String,
    @SerializedName("errors")
    val errors: List<Any>,
    @SerializedName("message")
    val message: String,
    @SerializedName("message_params")
    val messageParams: MessageParams,
    @SerializedName("source")
    val source: String,
    @SerializedName("timestamp")
    val timestamp: String,
    @SerializedName("type")
    val type: String,
) {
    /**
     * Values filled into the message; both arrive as JSON strings.
     */
    data class MessageParams(
        @SerializedName("number_of_days")
        val numberOfDays: String,
        @SerializedName("number_permitted_enrollment")
        val numberPermittedEnrollment: String,
    )
}
