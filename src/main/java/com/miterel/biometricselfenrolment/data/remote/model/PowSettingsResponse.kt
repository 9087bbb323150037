package com.miterel.biometricselfenrolment.data.remote.model

import m3.JsonFieldName

/**
 * Neither field has a default, so both must be supplied.
 */
data class PowSettingsResponse(
    @JsonFieldName("enabled")
    val powEnabled: Boolean,
    @JsonFieldName("bits")
    val bits: Int,
)
