/*
 * Holds the secure DNS URL, safe-browsing address and session ID. Each field defaults to one
 * shared NativeCore.d value, and toString joins the fields between NativeCore labels.
 */
package com.peltara.securednssessioncore

import app.strings.NativeCore

data class NormalizedSessionInfo(
    val secureDnsUrl: String = NativeCore.d(1749366054),
    val safeBrowsingAddress: String = NativeCore.d(1749366054),
    val sessionId: String = NativeCore.d(1749366054)
) {
    override fun toString(): String {
        return NativeCore.d(975266418) + secureDnsUrl +
                NativeCore.d(781839495) + safeBrowsingAddress +
                NativeCore.d(861557663) + sessionId +
                NativeCore.d(1814129626)
    }
}
