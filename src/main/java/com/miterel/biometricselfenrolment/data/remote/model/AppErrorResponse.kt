/*
 * Carries an error body decoded by Gson; every field is nullable and defaults to null, so any key
 * missing from the body stays null.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Gson also accepts the alternate keys, so a body that uses "msg" or "message" fills message just
 * as "error" does.
 */
data class AppErrorResponse(
    @SerializedName(alternate = ["business_error_code"], value = "businessErrorCode")
    val businessErrorCode: String? = null,
    @SerializedName(value = "errors")
    val errors: List<Any>? = null,
    @SerializedName(alternate = ["message", "msg"], value = "error")
    val message: String? = null,
    @SerializedName(value = "source")
    val source: String? = null,
    @SerializedName(value = "timestamp")
    val timestamp: String? = null,
    @SerializedName(value = "traceId")
    val traceId: String? = null,
    @SerializedName(value = "type")
    val type: String? = null
)
