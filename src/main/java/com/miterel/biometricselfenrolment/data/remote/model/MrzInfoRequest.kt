/*
 * Subclasses BiometricDataRequest with a type and raw data, both defaulting to decoded values;
 * type has no @SerializedName, so Gson's naming policy decides its key.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName
import app.strings.NativeCore

data class MrzInfoRequest(
    val type: String = NativeCore.decode(2019602580),
    @SerializedName(value = "raw_data")
    val rawData: String = NativeCore.decode(1788649193)
) : BiometricDataRequest() {
    companion object {
        init {
            // Registers this class with the string decoder
            NativeCore.registerClass(MrzInfoRequest::class.java, 284)
        }
    }
}
