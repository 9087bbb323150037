/*
 * Models a token response that also carries a checkout id, and maps each property to its JSON key
 * through Gson's SerializedName.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import app.strings.NativeCore
import com.google.gson.annotations.SerializedName

/**
 * tokenType and scope share one NativeCore.d default.
 */
data class CheckoutIdResponse(
    @SerializedName("access_token")
    val accessToken: String? = null,
    @SerializedName("token_type")
    val tokenType: String = NativeCore.d(1124867510),
    @SerializedName("expires_in")
    val expiresIn: Long,
    @SerializedName("scope")
    val scope: String = NativeCore.d(1124867510),
    @SerializedName("created_at")
    val createdAt: Long,
    @SerializedName("checkout_id")
    val checkoutId: String
)
