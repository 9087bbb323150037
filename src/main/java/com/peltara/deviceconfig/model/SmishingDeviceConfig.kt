/*
 * Exposes feature switches read from a stored SmishingDeviceConfigWrapper held by the base class.
 * Every getter compares a nullable flag with true, so a missing flag counts as off.
 */
package com.peltara.deviceconfig.model

import com.peltara.commonplatform.AndroidComponent
import com.peltara.commonplatform.Components
import com.peltara.deviceconfig.persistence.DeviceConfigDataStore
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import app.strings.H_2

class SmishingDeviceConfig : BaseDeviceConfig<SmishingDeviceConfigWrapper> {

    companion object {
        @JvmField
        val KEY: String? = null

        @JvmField
        val LOG_TAG: String? = null

        init {
            H_2.a(SmishingDeviceConfig::class.java, 362)
        }

        /**
         * Fallback with every flag false, so isEnabled and each feature getter return false,
         * paired with the default polling frequency.
         */
        val DEFAULT_MODEL = SmishingDeviceConfigWrapper(
            false,
            false,
            false,
            false,
            false,
            false,
            false,
            false,
            false,
            SmishingDeviceConfigWrapper.DEFAULT_POLL_INTERVAL_SECONDS,
            false
        )

        val logger: Logger = LoggerFactory.getLogger(SmishingDeviceConfig::class.java)
    }

    constructor(deviceConfigDataStore: DeviceConfigDataStore<SmishingDeviceConfigWrapper>) :
            super(deviceConfigDataStore, H_2.d(1054668524), DEFAULT_MODEL)

    constructor() : this(
        DeviceConfigDataStore(
            H_2.d(942893381), SmishingDeviceConfigWrapper::class.java,
            Components.from(AndroidComponent::class.java).context()
        )
    ) {
        // Only this no-argument constructor repairs the frequency: a stored 0 or negative value is
        // logged and replaced with the 300-second default. The data-store constructor keeps
        // whatever it loaded.
        if (config.rcsPollingFrequency <= 0) {
            logger.info(H_2.d(1241193658) + config.rcsPollingFrequency + H_2.d(72499501) + SmishingDeviceConfigWrapper.DEFAULT_POLL_INTERVAL_SECONDS)
            config.rcsPollingFrequency = SmishingDeviceConfigWrapper.DEFAULT_POLL_INTERVAL_SECONDS
        }
    }

    fun isCorporateFraudFeatureEnabled(): Boolean {
        return config.corporateFraudEnabled == true
    }

    /**
     * True only when the master flag and at least one of the malicious, corporate fraud, phishing
     * or suspicious flags are true. Message reporting and the notify flags play no part; for
     * example, enabled true with only malicious true gives true.
     */
    fun isEnabled(): Boolean {
        return config.enabled == true && (config.maliciousEnabled == true ||
            config.corporateFraudEnabled == true ||
            config.phishingEnabled == true ||
            config.suspiciousEnabled == true)
    }

    fun isMaliciousFeatureEnabled(): Boolean {
        return config.maliciousEnabled == true
    }

    fun isMessageReportingEnabled(): Boolean {
        return config.messageReportingEnabled == true
    }

    fun isPhishingFeatureEnabled(): Boolean {
        return config.phishingEnabled == true
    }

    fun isSuspiciousFeatureEnabled(): Boolean {
        return config.suspiciousEnabled == true
    }
}
