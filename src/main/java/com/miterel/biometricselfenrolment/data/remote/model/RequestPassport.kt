/*
 * Holds passport holder details for a remote request; Gson serializes each property under the key
 * in its annotation.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import app.strings.NativeCore
import com.google.gson.annotations.SerializedName

/**
 * Each omitted argument defaults to the same NativeCore.decode result; only nationality, gender
 * and firstNames can change after construction.
 */
data class RequestPassport(
    @SerializedName("passport_number")
    val number: String = NativeCore.decode(1319507552),

    @SerializedName("nationality")
    var nationality: String = NativeCore.decode(1319507552),

    @SerializedName("gender")
    var gender: String = NativeCore.decode(1319507552),

    @SerializedName("birth_date")
    val birthDate: String = NativeCore.decode(1319507552),

    @SerializedName("passport_expiry_date")
    val expirationDate: String = NativeCore.decode(1319507552),

    @SerializedName("first_name")
    var firstNames: String = NativeCore.decode(1319507552),

    @SerializedName("family_name")
    val familyName: String = NativeCore.decode(1319507552)
)
