package com.miterel.biometricselfenrolment.data.remote.model

import json.JsonFieldName

data class ChecksumResponse(
    @JsonFieldName("applicant_info_validation_checksum")
    val checksumAppNumber: String? = null,
    @JsonFieldName("fingers_quality_check_checksum")
    val checksumMofa: String? = null,
)
