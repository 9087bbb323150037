/*
 * Describes one finger capture as a BiometricDataRequest that Gson turns into JSON. Only position
 * must be given; the other fields default to zero sizes, preset strings and null quality scores,
 * which a default-configured Gson leaves out of the output.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName
import app.strings.NativeCore

data class FingerInfoRequest(
        val type: String = NativeCore.string(922819402),
        @SerializedName("position")
        val position: String,
        @SerializedName("raw_data")
        val rawData: String = NativeCore.string(1853546826),
        @SerializedName("minutiae_count")
        val minutiae: Int = 0,
        @SerializedName("height")
        val height: Int = 0,
        @SerializedName("width")
        val width: Int = 0,
        @SerializedName("photo_quality")
        val quality: Int? = null,
        @SerializedName("nfiq_quality_level")
        val nfiq_quality_level: Int? = null
) : BiometricDataRequest() {
    companion object {
        @JvmField
        val TYPE_FINGERPRINT: String? = null

        init {
            // Registers this class with NativeCore
            NativeCore.register(FingerInfoRequest::class.java, 262)
        }
    }
}
