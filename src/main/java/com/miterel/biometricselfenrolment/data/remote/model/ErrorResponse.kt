package com.miterel.biometricselfenrolment.data.remote.model

import m3.b_2

/**
 * Error payload returned by the API.
 *
 * @param title   Short error title.
 * @param message Description of the failure.
 */
data class ErrorResponse(
    @b_2("title")
    val title: String? = null,
    @b_2("message")
    val message: String? = null,
)
