/*
 * Maps integer policy action codes to enum constants, and Jackson builds constants through fromInt
 * during deserialization.
 */
package com.peltara.deviceconfig.model.policyconfig

import com.fasterxml.jackson.annotation.JsonCreator

enum class PolicyActionType(val value: Int) {
    UNSPECIFIED(value = 0),
    NOTHING(value = 1),
    NOTIFY(value = 2),
    QUARANTINE(value = 3),
    QUARANTINE_SELECTIVE(value = 4),
    MONITOR(value = 5),
    INHERITED(value = 6),
    CONTENT_WARN_AND_ALERT(value = 7),
    CONTENT_BLOCK_AND_ALERT(value = 8),
    CLIENT_UPGRADE_APP(value = 9),
    CLIENT_UNINSTALL_APP(value = 10),
    CONTENT_BLOCK_NO_ALERT(value = 11);

    companion object {
        private val map = mutableMapOf<Int, PolicyActionType>()

        init {
            // Filled once from every constant, keyed by its code.
            values().forEach { map[it.value] = it }
        }

        /**
         * Unknown codes fall back to UNSPECIFIED instead of failing: fromInt(3) gives QUARANTINE,
         * fromInt(12) gives UNSPECIFIED.
         */
        @JsonCreator
        @JvmStatic
        fun fromInt(value: Int) = map[value] ?: UNSPECIFIED
    }
}
