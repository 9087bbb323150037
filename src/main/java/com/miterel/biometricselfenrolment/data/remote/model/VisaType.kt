package com.miterel.biometricselfenrolment.data.remote.model

import json.JsonFieldName
import app.strings.NativeCore

/**
 * properties is untyped, so callers must check each element's type before using it.
 */
data class VisaType(
    @JsonFieldName("properties")
    val properties: List<Any>,

    @JsonFieldName("uuid")
    val uuid: String
) {
    override fun toString(): String {
        return NativeCore.decode(1243670871) + properties + NativeCore.decode(1047577482) + uuid +
            NativeCore.decode(2074113182)
    }
}
