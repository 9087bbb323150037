/*
 * Maps the wire strings of smishing alert kinds to enum constants.
 */
package com.peltara.smishingcore

enum class SmishingAlertType(val type: String) {
    Impersonation("ceo_fraud"),
    Phishing("embedded_phishing_url"),
    Malicious("malicious_content"),
    Suspicious("suspicious_intent");

    companion object {
        /**
         * Matching is exact and case-sensitive, so "ceo_fraud" gives Impersonation, while any
         * unmatched string gives null.
         */
        fun fromString(type: String): SmishingAlertType? {
            return values().find { it.type == type }
        }
    }
}
