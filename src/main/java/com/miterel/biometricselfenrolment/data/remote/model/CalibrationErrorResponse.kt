package com.miterel.biometricselfenrolment.data.remote.model

import serialization.JsonFieldName

/**
 * Every field is non-null with no default; errors is List<Any>, so its element types are
 * unchecked.
 */
data class CalibrationErrorResponse(
    @JsonFieldName("business_error_code")
    val businessErrorCode: String,
    @JsonFieldName("error")
    val error: String,
    @JsonFieldName("errors")
    val errors: List<Any>,
    @JsonFieldName("message")
    val message: String,
    @JsonFieldName("source")
    val source: String,
    @JsonFieldName("timestamp")
    val timestamp: String,
    @JsonFieldName("trace_id")
    val traceId: String,
    @JsonFieldName("type")
    val type: String
)
