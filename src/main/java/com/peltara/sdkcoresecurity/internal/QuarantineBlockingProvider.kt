/*
 * Blocks a domain only while the quarantine config is enabled and the domain equals one of the
 * config's selective domains.
 */
package com.peltara.sdkcoresecurity.internal

import com.peltara.deviceconfig.model.QuarantineDeviceConfig
import com.peltara.safebrowsingcore.BlockingProvider

internal class QuarantineBlockingProvider(private val quarantineConfig: QuarantineDeviceConfig) :
    BlockingProvider {

    override fun shouldBlock(domain: String?): Boolean {
        if (quarantineConfig.config.isEnabled) {
            // The cast requires the enabled config to be a QuarantineConfigWrapper. Any other type
            // throws ClassCastException.
            val selectiveDomains = (quarantineConfig.config as QuarantineDeviceConfig.QuarantineConfigWrapper)
                .quarantineSelectiveDomains
            // Plain equals comparison. An empty list gives false.
            return selectiveDomains.any { domainPattern -> domainPattern.equals(domain) }
        }
        return false
    }
}
