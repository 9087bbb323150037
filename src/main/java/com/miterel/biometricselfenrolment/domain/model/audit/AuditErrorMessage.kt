package com.miterel.biometricselfenrolment.domain.model.audit

import json.JsonFieldName

/**
 * Serialized under the JSON key "error", not the property name.
 */
data class AuditErrorMessage(
    @JsonFieldName("error")
    val errorMessage: String,
)
