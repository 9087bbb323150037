/*
 * Maps integer codes 0 to 7 to Wi-Fi security states. fromInt scans the values for a matching code
 * and throws NoSuchElementException for any other code, such as 8 or -1.
 */
package com.peltara.androidcommons.util

import app.strings.NativeCore
import java.util.NoSuchElementException

enum class WifiSecurityType(val value: Int) {
    DISCONNECTED_FROM_WIFI(0),
    SECURITY_TYPE_OPEN(1),
    SECURITY_TYPE_WEP(2),
    SECURITY_TYPE_WPA(3),
    SECURITY_TYPE_WPA_EPA(4),
    SECURITY_TYPE_WPA_WPA2(5),
    SECURITY_TYPE_WPA2(6),
    SECURITY_TYPE_UNKNOWN(7);

    companion object {
        fun fromInt(value: Int) = values().find { it.value == value }
                ?: throw NoSuchElementException(NativeCore.d(1185024052))
    }
}
