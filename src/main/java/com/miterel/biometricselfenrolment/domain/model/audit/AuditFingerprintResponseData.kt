package com.miterel.biometricselfenrolment.domain.model.audit

import json.JsonFieldName

/**
 * Only count and aaCaptureLog may be null; aaCaptureLog defaults to null.
 */
data class AuditFingerprintResponseData(
    @JsonFieldName("fingers")
    val fingers: List<Finger>,
    @JsonFieldName("count")
    var count: Int?,
    @JsonFieldName("type_of_capture")
    var typeOfCapture: String,
    @JsonFieldName("aa_capture_log")
    var aaCaptureLog: String? = null,
)
