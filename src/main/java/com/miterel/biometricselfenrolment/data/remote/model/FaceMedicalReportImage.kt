package com.miterel.biometricselfenrolment.data.remote.model

import json.JsonFieldName
import app.strings.NativeCore

/**
 * Only rawData is required; quality, height and width default to null when the caller omits them.
 */
data class FaceMedicalReportImage(
    @JsonFieldName("type")
    val type: String = NativeCore.d(1687281733),
    @JsonFieldName("raw_data")
    val rawData: String,
    @JsonFieldName("photo_quality")
    val quality: Int? = null,
    @JsonFieldName("height")
    val height: Int? = null,
    @JsonFieldName("width")
    val width: Int? = null
) : BiometricDataRequest() {

    companion object {
        @JvmField
        val EXCEPTION_IMAGE: String? = null

        @JvmField
        val MEDICAL_REPORT: String? = null

        init {
            NativeCore.a(FaceMedicalReportImage::class.java, 403)
        }
    }
}
