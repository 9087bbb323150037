package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Error payload returned by the API.
 *
 * @param title   Short error title.
 * @param message Description of the failure.
 */
data class ErrorResponse(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("message")
    val message: String? = null,
)
