/*
 * Pairs a visa type's uuid with its properties list. The elements have no declared type, so
 * readers must check each element's runtime type before use.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName
import app.strings.NativeCore

data class VisaType(
    @SerializedName("properties")
    val properties: List<Any>,

    @SerializedName("uuid")
    val uuid: String
) {
    override fun toString(): String {
        return NativeCore.decode(1243670871) + properties + NativeCore.decode(1047577482) + uuid +
            NativeCore.decode(2074113182)
    }
}
