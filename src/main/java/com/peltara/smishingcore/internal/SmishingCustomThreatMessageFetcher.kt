/*
 * Maps a SmishingAlertType to the name of a URL, AI or fraud smishing category. It puts a
 * NativeCore string in front of that name to form a key, then looks the key up in the custom
 * threat message device config. The answer is a list holding zero or one ThreatMessage.
 */
package com.peltara.smishingcore.internal

import com.peltara.deviceconfig.model.CustomThreatMessageDeviceConfig
import com.peltara.deviceconfig.model.ThreatMessage
import com.peltara.smishing.AISmishingCategory
import com.peltara.smishing.FraudSmishingCategory
import com.peltara.smishing.UrlSmishingCategory
import com.peltara.smishingcore.SmishingAlertType
import app.strings.NativeCore

class SmishingCustomThreatMessageFetcher(
    private val config: CustomThreatMessageDeviceConfig
) {
    companion object {
        @JvmField
        val CUSTOM_THREAT_MESSAGE_PREFIX: String? = null

        init {
            NativeCore.initClass(SmishingCustomThreatMessageFetcher::class.java, 176)
        }
    }

    /**
     * The when has no else branch and covers the four alert types, so a new SmishingAlertType will
     * not compile here until it is mapped.
     */
    fun getCustomThreatMessage(smishingAlertType: SmishingAlertType): List<ThreatMessage> {
        val classification = when (smishingAlertType) {
            SmishingAlertType.Phishing -> UrlSmishingCategory.EMBEDDED_PHISHING_URL.name
            SmishingAlertType.Malicious -> UrlSmishingCategory.MALICIOUS_CONTENT.name
            SmishingAlertType.Suspicious -> AISmishingCategory.SUSPICIOUS_INTENT.name
            SmishingAlertType.Impersonation -> FraudSmishingCategory.CEO_FRAUD.name
        }
        val key = NativeCore.getString(446245198) + classification
        // listOfNotNull turns a missing config entry into an empty list rather than null.
        return listOfNotNull(config.getClassificationMessage(key))
    }
}
