package com.miterel.biometricselfenrolment.data.remote.model

import json.JsonFieldName
import app.strings.NativeCore

/**
 * Every field has a default, so callers set only what a grant needs; prelicense alone may be null.
 */
data class LoginRequest(
    @JsonFieldName("grant_type")
    val grantType: String = NativeCore.decode(1437993664),
    @JsonFieldName("username")
    val email: String = NativeCore.decode(1703980895),
    @JsonFieldName("code")
    val code: String = NativeCore.decode(1703980895),
    @JsonFieldName("code_verifier")
    val codeVerifier: String = NativeCore.decode(1703980895),
    @JsonFieldName("prelicense")
    val prelicense: String? = NativeCore.decode(1703980895)
) {
    companion object {
        init {
            // Registers this class with the string decoder
            NativeCore.registerClass(LoginRequest::class.java, 559)
        }
    }
}
