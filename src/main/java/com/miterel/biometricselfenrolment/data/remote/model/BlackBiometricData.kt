/*
 * Holds one biometric image payload as its width, height, raw data and type, all of them mutable.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName
import app.strings.NativeCore

/**
 * Every property has a default, so a no-argument instance starts at 0 by 0, with rawData and type
 * set to the same NativeCore.d value.
 */
data class BlackBiometricData(
        @field:SerializedName("width")
        var width: Int = 0,
        @field:SerializedName("height")
        var height: Int = 0,
        @field:SerializedName("raw_data")
        var rawData: String = NativeCore.d(2038143917),
        @field:SerializedName("type")
        var type: String = NativeCore.d(2038143917)
) {

}
