/*
 * Gson-serialized request naming device, tenant and user agent, each written under its
 * @SerializedName key. Every field defaults to one shared NativeCore.d value, and toString joins
 * the values between NativeCore labels.
 */
package com.peltara.securednssessioncore

import app.strings.NativeCore
import com.google.gson.annotations.SerializedName

data class SessionInfoRequest(
    @SerializedName("deviceId") val deviceId: String = NativeCore.d(575159497),
    @SerializedName("tenantId") val tenantId: String = NativeCore.d(575159497),
    @SerializedName("userAgent") val userAgent: String = NativeCore.d(575159497),
) {
    override fun toString(): String {
        return NativeCore.d(1383351093) + deviceId +
                NativeCore.d(1490015786) + tenantId +
                NativeCore.d(314610636) + userAgent +
                NativeCore.d(1094555313)
    }
}
