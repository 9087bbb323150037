/*
 * Describes a calibration error body; Gson fills each property from the snake_case JSON key named
 * in its SerializedName annotation.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Each errors entry is typed Any, so Gson yields untyped maps, lists or primitives for it.
 */
data class CalibrationErrorResponse(
    @SerializedName("business_error_code")
    val businessErrorCode: String,
    @SerializedName("error")
    val error: String,
    @SerializedName("errors")
    val errors: List<Any>,
    @SerializedName("message")
    val message: String,
    @SerializedName("source")
    val source: String,
    @SerializedName("timestamp")
    val timestamp: String,
    @SerializedName("trace_id")
    val traceId: String,
    @SerializedName("type")
    val type: String
)
