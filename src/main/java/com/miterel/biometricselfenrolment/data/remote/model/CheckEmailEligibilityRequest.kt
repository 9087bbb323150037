/*
 * Request body that Gson serializes to a single JSON email field.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName

data class CheckEmailEligibilityRequest(
    @SerializedName("email")
    val email: String
)
