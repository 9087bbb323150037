/*
 * Wraps an optional nested ErrorResponse read from the JSON key error.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName

data class AuthErrorResponse(
        @field:SerializedName("error")
        val error: ErrorResponse? = null
)
