package com.miterel.biometricselfenrolment.data.remote.model

import app.strings.NativeCore
import json.JsonFieldName

/**
 * Open and mutable with defaults throughout, so it can be built empty. Absent numbers stay 0 and
 * absent strings stay null.
 */
open class CommonResponse {
    @JsonFieldName("access_token")
    var accessToken: String? = null

    @JsonFieldName("token_type")
    var tokenType: String = NativeCore.d(1724406279)

    @JsonFieldName("expires_after")
    var expiresAfter: Long = 0

    @JsonFieldName("expires_in")
    var expiresIn: Long = 0

    @JsonFieldName("scopes")
    var scopes: List<String>? = null

    @JsonFieldName("created_at")
    var createdAt: Long = 0

    @JsonFieldName("enrollment_uuid")
    var enrollmentUuid: String? = null

}
