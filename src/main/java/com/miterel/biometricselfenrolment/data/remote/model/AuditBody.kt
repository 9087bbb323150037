package com.miterel.biometricselfenrolment.data.remote.model

import com.miterel.biometricselfenrolment.domain.model.audit.AuditStep
import json.JsonFieldName
import app.strings.NativeCore

/**
 * Audit record for one step. errorMessage is nullable but has no default, so every caller must
 * pass it, even as null. startTime is optional but endTime and executionDuration are always
 * required. channel defaults to a NativeCore value.
 */
data class AuditBody(
        @field:JsonFieldName("channel")
        val channel: String = NativeCore.d(2125041153),
        @field:JsonFieldName("error_message")
        val errorMessage: String?,
        @field:JsonFieldName("extra_data")
        val extraData: String? = null,
        @field:JsonFieldName("platform")
        val platform: String,
        @field:JsonFieldName("request_raw_data")
        val requestRawData: String? = null,
        @field:JsonFieldName("response_raw_data")
        val responseRawData: String? = null,
        @field:JsonFieldName("response_status_code")
        val responseStatusCode: Int? = null,
        @field:JsonFieldName("start_time")
        val startTime: String? = null,
        @field:JsonFieldName("end_time")
        val endTime: String,
        @field:JsonFieldName("execution_duration")
        val executionDuration: Int,
        @field:JsonFieldName("status")
        val status: String,
        @field:JsonFieldName("step_name")
        val stepName: AuditStep,
        @field:JsonFieldName("force_log_request_response")
        val forceLogRequestResponse: Boolean? = null
)
