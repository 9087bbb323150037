/*
 * Gson-mapped request body for a face medical report image, sent as raw data with optional quality
 * and dimensions, and a type that defaults to the result of a NativeCore call. It extends
 * BiometricDataRequest.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName
import app.strings.NativeCore

data class FaceMedicalReportImage(
    @SerializedName("type")
    val type: String = NativeCore.d(1687281733),
    @SerializedName("raw_data")
    val rawData: String,
    @SerializedName("photo_quality")
    val quality: Int? = null,
    @SerializedName("height")
    val height: Int? = null,
    @SerializedName("width")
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
