package com.miterel.biometricselfenrolment.data.remote.model

import m3.b_2
import app.strings.NativeCore

/**
 * position is the only parameter without a default, so every request must supply it. Counts and
 * sizes default to 0, while quality scores default to null.
 */
data class FingerInfoRequest(
        val type: String = NativeCore.string(922819402),
        @b_2("position")
        val position: String,
        @b_2("raw_data")
        val rawData: String = NativeCore.string(1853546826),
        @b_2("minutiae_count")
        val minutiae: Int = 0,
        @b_2("height")
        val height: Int = 0,
        @b_2("width")
        val width: Int = 0,
        @b_2("photo_quality")
        val quality: Int? = null,
        @b_2("nfiq_quality_level")
        val nfiq_quality_level: Int? = null
) : BiometricDataRequest() {
    companion object {
        @JvmField
        val TYPE_FINGERPRINT: String? = null

        /**
         * Runs once, when the class is first initialized.
         */
        init {
            // Registers this class with NativeCore
            NativeCore.register(FingerInfoRequest::class.java, 262)
        }
    }
}
