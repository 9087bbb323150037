package com.miterel.biometricselfenrolment.data.remote.model

import json.JsonFieldName
import app.strings.NativeCore

/**
 * Both fields have defaults, so a no-argument MrzInfoRequest() is valid.
 */
data class MrzInfoRequest(
    val type: String = NativeCore.decode(2019602580),
    @JsonFieldName(value = "raw_data")
    val rawData: String = NativeCore.decode(1788649193)
) : BiometricDataRequest() {
    companion object {
        init {
            // Registers this class with the string decoder
            NativeCore.registerClass(MrzInfoRequest::class.java, 284)
        }
    }
}
