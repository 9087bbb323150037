/*
 * Works out which permissions the SDK core needs from the device configs. Contacts and messages
 * are needed only while smishing is enabled outside a work profile. VPN is needed only when safe
 * browsing is entitled and secure DNS is in use. Notification and storage are always needed, and
 * location and MDM never are.
 */
package com.peltara.sdkcoresecurity.internal

import com.peltara.androidcommons.util.ApplicationUtils
import com.peltara.deviceconfig.model.SafeBrowsingDeviceConfig
import com.peltara.deviceconfig.model.SmishingDeviceConfig
import com.peltara.permissionscore.PermissionRequirementGroup
import com.peltara.safebrowsingcore.SafeBrowsingConfigurationProvider

class SdkCorePermissionRequirements(
    private val smishingConfig: SmishingDeviceConfig,
    private val safeBrowsingDeviceConfig: SafeBrowsingDeviceConfig,
    private val dnsSettings: SafeBrowsingConfigurationProvider,
    private val applicationUtils: ApplicationUtils
) : PermissionRequirementGroup {

    /**
     * Location, storage, MDM and VPN are not consulted here. Because notifications are always
     * required, this always returns true.
     */
    override fun areAnyPermissionsRequired(): Boolean {
        return isContactPermissionRequired() || isMessagePermissionRequired() ||
                isNotificationPermissionRequired()
    }

    override fun isContactPermissionRequired(): Boolean {
        return smishingConfig.isEnabled() && !applicationUtils.isWorkProfile
    }

    override fun isLocationPermissionRequired(): Boolean {
        return false
    }

    override fun isMDMPermissionRequired(): Boolean = false

    override fun isMessagePermissionRequired(): Boolean {
        return smishingConfig.isEnabled() && !applicationUtils.isWorkProfile
    }

    override fun isNotificationPermissionRequired(): Boolean = true

    override fun isStoragePermissionRequired(): Boolean = true

    /**
     * Both conditions must hold. An entitled config with secure DNS off returns false.
     */
    override fun isVpnPermissionRequired(): Boolean {
        return safeBrowsingDeviceConfig.isEntitled() && dnsSettings.usesSecureDns()
    }
}
