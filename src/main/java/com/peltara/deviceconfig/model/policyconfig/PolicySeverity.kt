/*
 * Maps integer severity codes, which skip values such as 4, 6 and 7, to enum constants that
 * Jackson builds through fromInt.
 */
package com.peltara.deviceconfig.model.policyconfig

import com.fasterxml.jackson.annotation.JsonCreator

enum class PolicySeverity(val severity: Int) {
    SEVERITY_NONE(severity = 1),
    SEVERITY_ADVISORY(severity = 2),
    SEVERITY_LOW(severity = 3),
    SEVERITY_MEDIUM(severity = 5),
    SEVERITY_HIGH(severity = 8);

    companion object {
        private val map = mutableMapOf<Int, PolicySeverity>()

        init {
            values().forEach { map[it.severity] = it }
        }

        /**
         * Unmatched codes, such as 4 or 0, give SEVERITY_NONE.
         */
        @JsonCreator
        @JvmStatic
        fun fromInt(severity: Int) = map[severity] ?: SEVERITY_NONE
    }
}
