/*
 * Supplies VPN settings, deriving the private IP choice and the deconfliction priority from the
 * safeBrowsingPrivateIp feature flag and the work profile check.
 */
package com.peltara.sdkcoresecurity.internal

import android.content.Context
import com.peltara.androidcommons.util.ManagedProfileUtils
import com.peltara.deviceconfig.model.FeatureSettingsConfig
import com.peltara.vpncore.LookoutVpnConfigProvider

internal class VpnConfigProvider(
    context: Context,
) : LookoutVpnConfigProvider {

    private val featureSettingsConfig = FeatureSettingsConfig()
    private val managedProfileUtils = ManagedProfileUtils(context)

    // Higher priority when private IP is used inside a work profile.
    override fun getVpnDeconflictionPriority(): Int {
        // Example: flag on inside a work profile gives 18; flag on outside one, or flag off, gives
        // 16.
        return if (featureSettingsConfig.safeBrowsingPrivateIp && managedProfileUtils.isRunningInWorkProfile()) {
            18
        } else {
            16
        }
    }

    override fun shouldUsePrivateIP(): Boolean = featureSettingsConfig.safeBrowsingPrivateIp

    /**
     * Both DNS virtualization answers are fixed at true.
     */
    override fun usesDnsVirtualization(): Boolean = true

    override fun usesDnsVirtualizationByDefault(): Boolean = true
}
