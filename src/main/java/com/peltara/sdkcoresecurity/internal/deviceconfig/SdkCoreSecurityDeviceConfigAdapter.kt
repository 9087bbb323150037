/*
 * Adapts the safe-browsing and smishing device configurations to the SdkCoreSecurityDeviceConfig
 * interface. Each method reads its value straight from the matching source on every call, so
 * nothing is cached here and changes in the sources show up on the next call.
 */
package com.peltara.sdkcoresecurity.internal.deviceconfig

import com.peltara.bluffdale.messages.safe_browsing.URLReportingReason
import com.peltara.deviceconfig.model.SafeBrowsingDeviceConfig
import com.peltara.deviceconfig.model.SmishingDeviceConfig
import com.peltara.safebrowsingcore.SafeBrowsingConfigurationProvider
import com.peltara.sdkcoresecurity.SdkCoreSecurityDeviceConfig

class SdkCoreSecurityDeviceConfigAdapter(
        private val safeBrowsingDeviceConfig: SafeBrowsingDeviceConfig,
        private val smishingDeviceConfig: SmishingDeviceConfig,
        private val safeBrowsingConfigurationProvider: SafeBrowsingConfigurationProvider
) : SdkCoreSecurityDeviceConfig {

    override fun getEnabledReportReasonsForSafeBrowsing(): List<URLReportingReason> {
        return safeBrowsingDeviceConfig.enabledReportingReasons
    }

    override fun getSkippedDomainsList(): List<String> {
        return safeBrowsingDeviceConfig.skippedDomainsList
    }

    override fun isExecImpersonationFeatureEnabled() : Boolean {
        // Exec impersonation is reported from the smishing config's corporate fraud flag, not a
        // flag of its own name.
        return smishingDeviceConfig.isCorporateFraudFeatureEnabled()
    }

    override fun isMaliciousFeatureEnabled() : Boolean {
        return smishingDeviceConfig.isMaliciousFeatureEnabled()
    }

    override fun isPhishingFeatureEnabled() : Boolean {
        return smishingDeviceConfig.isPhishingFeatureEnabled()
    }

    override fun isSafeBrowsingEnforced(): Boolean {
        return safeBrowsingDeviceConfig.isEnforced
    }

    override fun isSafeBrowsingEntitledInSecureDnsMode(): Boolean {
        // Both must hold: an entitled config whose provider does not use secure DNS gives false.
        // When isEntitled is false, the provider is not consulted at all, by short-circuit
        // evaluation.
        return safeBrowsingDeviceConfig.isEntitled && safeBrowsingConfigurationProvider.usesSecureDns()
    }

    override fun isSmishingEnabled() : Boolean {
        return smishingDeviceConfig.isEnabled()
    }

    override fun isSuspiciousFeatureEnabled() : Boolean {
        return smishingDeviceConfig.isSuspiciousFeatureEnabled()
    }
}
