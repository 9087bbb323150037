package com.miterel.biometricselfenrolment.data.remote.model

import json.JsonFieldName
import app.strings.NativeCore

/**
 * The fingers field defaults to null, which is distinct from an empty list.
 */
data class MofaQualityRequest(
    @JsonFieldName("passport_number")
    val number: String,
    @JsonFieldName("nationality")
    val nationality: String = NativeCore.decode(2093342375),
    @JsonFieldName("fingers")
    val fingers: List<FingerInfoRequest>? = null
)
