/*
 * Holds one smishing alert in app form, with typed alert kinds, a Date detection time and custom
 * threat messages, while domains and names may be null.
 */
package com.peltara.smishingcore

import com.peltara.deviceconfig.model.ThreatMessage
import java.util.Date

data class SmishingAlertData(
    val alertGuid: String,
    val alertTypes: List<SmishingAlertType>,
    val phoneMessage: String,
    val domains: List<String>?,
    val impersonatedNames: List<String>?,
    val sender: String,
    val detectedAt: Date,
    val customThreatMessage: List<ThreatMessage>
)
