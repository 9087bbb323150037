package com.miterel.biometricselfenrolment.data.remote.model

import app.strings.NativeCore
import json.JsonFieldName

/**
 * The JSON keys come from the annotations. tokenType and scope share one default; expiresIn,
 * createdAt and checkoutId must always be supplied.
 */
data class CheckoutIdResponse(
    @JsonFieldName("access_token")
    val accessToken: String? = null,
    @JsonFieldName("token_type")
    val tokenType: String = NativeCore.d(1124867510),
    @JsonFieldName("expires_in")
    val expiresIn: Long,
    @JsonFieldName("scope")
    val scope: String = NativeCore.d(1124867510),
    @JsonFieldName("created_at")
    val createdAt: Long,
    @JsonFieldName("checkout_id")
    val checkoutId: String
)
