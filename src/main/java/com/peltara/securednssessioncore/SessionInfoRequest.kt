package com.peltara.securednssessioncore

import app.strings.NativeCore
import m3.b_2

/**
 * All three fields default to the same NativeCore.d(575159497) value, so a no-argument request has
 * them equal.
 */
data class SessionInfoRequest(
    @b_2("deviceId") val deviceId: String = NativeCore.d(575159497),
    @b_2("tenantId") val tenantId: String = NativeCore.d(575159497),
    @b_2("userAgent") val userAgent: String = NativeCore.d(575159497),
) {
    override fun toString(): String {
        return NativeCore.d(1383351093) + deviceId +
                NativeCore.d(1490015786) + tenantId +
                NativeCore.d(314610636) + userAgent +
                NativeCore.d(1094555313)
    }
}
