package com.miterel.biometricselfenrolment.data.remote.model

import json.JsonFieldName
import app.strings.NativeCore

/**
 * The type property is mapped to type_of, and values may be null rather than an empty list.
 */
data class VisaPropertyRequest(
    @JsonFieldName("name")
    val name: String,

    @JsonFieldName("type_of")
    val type: String,

    @JsonFieldName("values")
    val values: List<String>?
) {
    override fun toString(): String {
        return NativeCore.decode(2085831809) + name + NativeCore.decode(1308998883) + type +
            NativeCore.decode(541922390) + values + NativeCore.decode(1136328241)
    }
}
