package com.miterel.biometricselfenrolment.data.remote.model

import serialization.JsonFieldName

/**
 * The request body is a single JSON object with one "email" key.
 */
data class CheckEmailEligibilityRequest(
    @JsonFieldName("email")
    val email: String
)
