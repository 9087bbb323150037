/*
 * Models a login body for Gson, with each field's default produced by NativeCore.decode each time
 * an instance is built without that argument.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName
import app.strings.NativeCore

data class LoginRequest(
    @SerializedName("grant_type")
    val grantType: String = NativeCore.decode(1437993664),
    @SerializedName("username")
    val email: String = NativeCore.decode(1703980895),
    @SerializedName("code")
    val code: String = NativeCore.decode(1703980895),
    @SerializedName("code_verifier")
    val codeVerifier: String = NativeCore.decode(1703980895),
    @SerializedName("prelicense")
    val prelicense: String? = NativeCore.decode(1703980895)
) {
    companion object {
        init {
            // Registers this class with the string decoder
            NativeCore.registerClass(LoginRequest::class.java, 559)
        }
    }
}
