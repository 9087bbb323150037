/*
 * Open, mutable token response that Gson fills by key, keeping each initial value for keys the
 * JSON lacks.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import app.strings.NativeCore
import com.google.gson.annotations.SerializedName

open class CommonResponse {
    @SerializedName("access_token")
    var accessToken: String? = null

    @SerializedName("token_type")
    var tokenType: String = NativeCore.d(1724406279)

    /**
     * expiresAfter, expiresIn and createdAt read as 0 when absent.
     */
    @SerializedName("expires_after")
    var expiresAfter: Long = 0

    @SerializedName("expires_in")
    var expiresIn: Long = 0

    @SerializedName("scopes")
    var scopes: List<String>? = null

    @SerializedName("created_at")
    var createdAt: Long = 0

    @SerializedName("enrollment_uuid")
    var enrollmentUuid: String? = null

}
