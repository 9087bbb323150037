/*
 * Describes one visa property for a request: its name, its type sent under the JSON key type_of,
 * and a list of values that may be null.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName
import app.strings.NativeCore

data class VisaPropertyRequest(
    @SerializedName("name")
    val name: String,

    @SerializedName("type_of")
    val type: String,

    @SerializedName("values")
    val values: List<String>?
) {
    override fun toString(): String {
        return NativeCore.decode(2085831809) + name + NativeCore.decode(1308998883) + type +
            NativeCore.decode(541922390) + values + NativeCore.decode(1136328241)
    }
}
