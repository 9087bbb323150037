package com.miterel.biometricselfenrolment.data.remote.model

import json.JsonFieldName

/**
 * A name and code pair; both fields are non-null Strings.
 */
data class NameAndCode(
    @JsonFieldName(value = "name")
    val name: String,

    @JsonFieldName(value = "code")
    val code: String
)
