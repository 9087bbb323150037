package com.miterel.biometricselfenrolment.domain.model.audit

import json.JsonFieldName

/**
 * passportNumber and age are the only required fields; every other field defaults to null when
 * omitted.
 */
data class AuditLorveRixResponseData(
    @JsonFieldName("passport_number")
    val passportNumber: String,
    val age: String,
    @JsonFieldName("nationality")
    val nationality: String? = null,
    @JsonFieldName("birth_date")
    val birthDate: String? = null,
    @JsonFieldName("full_name")
    val fullName: String? = null,
    @JsonFieldName("expiration_date")
    val expirationDate: String? = null,
    @JsonFieldName("gender")
    val gender: String? = null,
    @JsonFieldName("family_name")
    val familyName: String? = null,
    @JsonFieldName("first_names")
    val firstNames: String? = null,
)
