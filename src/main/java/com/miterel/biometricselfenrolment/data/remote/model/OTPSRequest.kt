/*
 * Request body whose four string fields default to values from NativeCore.decode. toJsonString
 * turns it into JSON, writing method under code_challenge_method and challenge under
 * code_challenge.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import json.JsonBuilder
import com.google.gson.annotations.SerializedName
import app.strings.NativeCore

data class OTPSRequest(
    val email: String = NativeCore.decode(1155214096),
    val connection: String = NativeCore.decode(1022498169),
    @SerializedName("code_challenge_method") val method: String = NativeCore.decode(1793296302),
    @SerializedName("code_challenge") val challenge: String = NativeCore.decode(1155214096),
) {
    fun toJsonString(): String {
        val builder = JsonBuilder()
        // Null properties are left out of the JSON instead of being written as null.
        builder.serializeNulls = false
        val gson = builder.create()
        return gson.toJson(this)
    }

    companion object {
        private val METHOD_DEFAULT: String? = null
        private val TYPE_CONNECTION: String? = null

        init {
            // Static initialisation hook for this class
            NativeCore.initClass(OTPSRequest::class.java, 243)
        }
    }
}
