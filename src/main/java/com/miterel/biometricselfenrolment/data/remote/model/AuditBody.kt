/*
 * Carries one audit record for a step of the flow, which Gson writes under the snake_case keys
 * from each SerializedName. The field: target puts those annotations on the backing fields that
 * Gson reads.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.miterel.biometricselfenrolment.domain.model.audit.AuditStep
import com.google.gson.annotations.SerializedName
import app.strings.NativeCore

/**
 * Only errorMessage, platform, endTime, executionDuration, status and stepName have no default,
 * and errorMessage may still be null. channel defaults to a string from NativeCore.d, and null
 * optional values are left out of the JSON unless Gson is set to serialize nulls.
 */
data class AuditBody(
        @field:SerializedName("channel")
        val channel: String = NativeCore.d(2125041153),
        @field:SerializedName("error_message")
        val errorMessage: String?,
        @field:SerializedName("extra_data")
        val extraData: String? = null,
        @field:SerializedName("platform")
        val platform: String,
        @field:SerializedName("request_raw_data")
        val requestRawData: String? = null,
        @field:SerializedName("response_raw_data")
        val responseRawData: String? = null,
        @field:SerializedName("response_status_code")
        val responseStatusCode: Int? = null,
        @field:SerializedName("start_time")
        val startTime: String? = null,
        @field:SerializedName("end_time")
        val endTime: String,
        @field:SerializedName("execution_duration")
        val executionDuration: Int,
        @field:SerializedName("status")
        val status: String,
        @field:SerializedName("step_name")
        val stepName: AuditStep,
        @field:SerializedName("force_log_request_response")
        val forceLogRequestResponse: Boolean? = null
)
