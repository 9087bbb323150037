/*
 * Immutable record of one round-trip-time probe: where it went, what kind it was, how many
 * attempts it took, and an optional error and label. Gson stores it as JSON inside the probe
 * table.
 */
package com.peltara.safebrowsingcore.internal.doh.rtt

import app.strings.NativeCore

data class RTTProbeData (
    val address: String,
    val port: Int,
    val kind: RTTProbeType,
    val attempts: Int,
    val error: String?,
    val label: String?
) {
    override fun toString(): String =
        NativeCore.d(973702787) + address + NativeCore.d(1184294354) + port +
            NativeCore.d(415520637) + kind + NativeCore.d(1177275548) + attempts +
            NativeCore.d(7536572) + error + NativeCore.d(281929068) + label + NativeCore.d(838048786)
}
