package com.miterel.biometricselfenrolment.data.remote.model

import jsonannotations.JsonFieldName
import app.strings.NativeCore

data class PassportCopyInfoRequest(
    val type: String = NativeCore.decode(100661384),
    @JsonFieldName(value = "raw_data") val rawData: String = NativeCore.decode(1442617738),
    @JsonFieldName(value = "photo_quality") val quality: Int = 0,
    @JsonFieldName(value = "height") val height: Int = 0,
    @JsonFieldName(value = "width") val width: Int = 0
) : BiometricDataRequest() {
    companion object {
        @JvmField
        val TYPE_PASSPORT_COPY: String? = null

        init {
            // Static initialisation hook for this class
            NativeCore.initClass(PassportCopyInfoRequest::class.java, 446)
        }
    }
}
