/*
 * Request payload that extends BiometricDataRequest and carries rawData together with its photo
 * quality, height and width. Each one goes under the snake_case key set by SerializedName. Its
 * string defaults come from NativeCore.decode.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName
import app.strings.NativeCore

data class PassportCopyInfoRequest(
    val type: String = NativeCore.decode(100661384),
    @SerializedName(value = "raw_data") val rawData: String = NativeCore.decode(1442617738),
    @SerializedName(value = "photo_quality") val quality: Int = 0,
    @SerializedName(value = "height") val height: Int = 0,
    @SerializedName(value = "width") val width: Int = 0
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
