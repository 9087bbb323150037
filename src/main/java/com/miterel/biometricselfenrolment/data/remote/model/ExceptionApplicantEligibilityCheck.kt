package com.miterel.biometricselfenrolment.data.remote.model

import json.JsonFieldName

data class ExceptionApplicantEligibilityCheck(
    @JsonFieldName("business_error_code")
    val businessErrorCode: String,
    @JsonFieldName("errors")
    val errors: List<Any>,
    @JsonFieldName("message")
    val message: String,
    @JsonFieldName("message_params")
    val messageParams: MessageParams,
    @JsonFieldName("source")
    val source: String,
    @JsonFieldName("timestamp")
    val timestamp: String,
    @JsonFieldName("type")
    val type: String,
) {
    /**
     * Both counts arrive as strings, so convert them before comparing or doing arithmetic with
     * them.
     */
    data class MessageParams(
        @JsonFieldName("number_of_days")
        val numberOfDays: String,
        @JsonFieldName("number_permitted_enrollment")
        val numberPermittedEnrollment: String,
    )
}
