package com.miterel.biometricselfenrolment.data.remote.model

import json.JsonFieldName
import app.strings.NativeCore

/**
 * Every property is a var with a default, so an instance can be built empty and filled later.
 * rawData and type share one default.
 */
data class BlackBiometricData(
        @field:JsonFieldName("width")
        var width: Int = 0,
        @field:JsonFieldName("height")
        var height: Int = 0,
        @field:JsonFieldName("raw_data")
        var rawData: String = NativeCore.d(2038143917),
        @field:JsonFieldName("type")
        var type: String = NativeCore.d(2038143917)
) {

}
