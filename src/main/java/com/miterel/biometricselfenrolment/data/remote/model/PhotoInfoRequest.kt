/*
 * Describes one photo sent as biometric data: its type, raw content string, quality score and
 * pixel size. Gson serializes it under the snake_case keys shown, and it extends
 * BiometricDataRequest.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName
import app.strings.NativeCore

data class PhotoInfoRequest(
    val type: String = NativeCore.getString(2074805349),
    @SerializedName("raw_data")
    val rawData: String = NativeCore.getString(382382054),
    @SerializedName("photo_quality")
    val quality: Int = 0,
    @SerializedName("height")
    val height: Int = 0,
    @SerializedName("width")
    val width: Int = 0
) : BiometricDataRequest() {
    companion object {
        @JvmField
        val TYPE_PHOTO: String? = null
        @JvmField
        val TYPE_THUMBNAIL: String? = null

        /**
         * Runs once, when the class is first initialized, before any instance is built.
         */
        init {
            // Registers this class with the native layer
            NativeCore.registerClass(PhotoInfoRequest::class.java, 432)
        }
    }
}
