/*
 * Enables per-app VPN deconfliction only when the app runs in a work profile and the safe browsing
 * config supports it. Both values are read on every call.
 */
package com.peltara.sdkcoresecurity.internal

import android.content.Context
import com.peltara.androidcommons.util.ManagedProfileUtils
import com.peltara.deviceconfig.model.SafeBrowsingDeviceConfig
import com.peltara.vpncore.PerAppVpnDeconflictionProvider

/**
 * Provides per-app VPN deconfliction support when running in a work profile (managed profile)
 */
class WorkProfileVpnDeconflictionProvider(context: Context) : PerAppVpnDeconflictionProvider {

    /**
     * Constructed directly by the provider rather than passed in.
     */
    private val safeBrowsingConfig: SafeBrowsingDeviceConfig = SafeBrowsingDeviceConfig()
    private val managedProfileUtils = ManagedProfileUtils(context)

    override fun shouldSupportPerAppVpnDeconfliction(): Boolean {
        // Short-circuits, so outside a work profile the safe browsing config is not read.
        return managedProfileUtils.isRunningInWorkProfile() &&
            safeBrowsingConfig.config.supportsPerAppVpnDeconfliction()
    }
}
