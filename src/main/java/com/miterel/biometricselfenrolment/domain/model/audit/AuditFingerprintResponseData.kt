/*
 * Groups Finger entries with a nullable count, a capture type and an optional log, each mapped by
 * Gson to a snake_case JSON key.
 */
package com.miterel.biometricselfenrolment.domain.model.audit

import com.google.gson.annotations.SerializedName

data class AuditFingerprintResponseData(
    @SerializedName("fingers")
    val fingers: List<Finger>,
    @SerializedName("count")
    var count: Int?,
    @SerializedName("type_of_capture")
    var typeOfCapture: String,
    @SerializedName("aa_capture_log")
    var aaCaptureLog: String? = null,
)
