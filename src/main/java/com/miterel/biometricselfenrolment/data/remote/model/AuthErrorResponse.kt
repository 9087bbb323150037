package com.miterel.biometricselfenrolment.data.remote.model

import json.JsonFieldName

/**
 * The wrapped error defaults to null, so callers must handle its absence.
 */
data class AuthErrorResponse(
        @field:JsonFieldName("error")
        val error: ErrorResponse? = null
)
