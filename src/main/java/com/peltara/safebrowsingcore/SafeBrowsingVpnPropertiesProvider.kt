/*
 * Meets the VpnPropertiesProvider contract by forwarding each query to one of two generators.
 * Addresses, network properties, DNS virtualisation and deconfliction priority come from
 * LookoutVpnPropertiesGenerator. Private DNS mode and safe-browsing mode come from
 * SafeBrowsingPropertiesGenerator. The one answer built here is the monitor service intent. The
 * no-arg constructor makes new generators and takes the application context from the component
 * graph.
 */
package com.peltara.safebrowsingcore

import android.content.Context
import android.content.Intent
import com.peltara.commonplatform.AndroidComponent
import com.peltara.commonplatform.Components
import com.peltara.net.Luci
import com.peltara.net.MonitorService
import com.peltara.net.Settings.VpnNetworkProperties
import com.peltara.net.VpnPropertiesProvider
import com.peltara.vpncore.vpnproperties.LookoutVpnPropertiesGenerator
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.LinkedHashMap

class SafeBrowsingVpnPropertiesProvider(
    private val lookoutVpnPropertiesGenerator: LookoutVpnPropertiesGenerator,
    private val safeBrowsingPropertiesGenerator: SafeBrowsingPropertiesGenerator,
    private val applicationContext: Context

) : VpnPropertiesProvider {

    constructor() : this(
        LookoutVpnPropertiesGenerator(),
        SafeBrowsingPropertiesGenerator(),
        Components.from(AndroidComponent::class.java).context().getApplicationContext()
    )

    override fun providesVpnDeconflictionPriority(): Int? {
        return lookoutVpnPropertiesGenerator.provideVpnDeconflictionPriority()
    }

    override fun providesIpv6InterceptAddress(): InetSocketAddress? {
        return lookoutVpnPropertiesGenerator.generateLuciInterceptIpv6Address()
    }

    override fun providesIpv4Properties(): VpnNetworkProperties? {
        return lookoutVpnPropertiesGenerator.generateIpv4Properties()
    }

    override fun providesIpv4InterceptAddress(): InetSocketAddress? {
        return lookoutVpnPropertiesGenerator.generateLuciInterceptIpv4Address()
    }

    override fun shouldVirtualiseDns(): Boolean {
        return lookoutVpnPropertiesGenerator.shouldVirtualizeDns()
    }

    override fun providesMonitorServiceIntent(): Intent? {
        // A new explicit Intent aimed at MonitorService is built from the stored context on every
        // call, so callers may change it without affecting later calls.
        return Intent(applicationContext, MonitorService::class.java)
    }

    override fun providesIpv6Properties(): VpnNetworkProperties? {
        return lookoutVpnPropertiesGenerator.generateIpv6Properties()
    }

    override fun getDnsVirtualisationTable(): LinkedHashMap<InetAddress, InetAddress> {
        return lookoutVpnPropertiesGenerator.dnsVirtualizationTable
    }

    /**
     * The interface allows null, but the delegate's return type is non-null, so this never returns
     * null; the same holds for getSafeBrowsingMode below.
     */
    override fun getPrivateDnsEncryptionMode(): Luci.PrivateDnsInteropMode? {
        return safeBrowsingPropertiesGenerator.getPrivateDnsEncryptionMode()
    }

    override fun getSafeBrowsingMode(): Luci.SafeBrowsingMode? {
        return safeBrowsingPropertiesGenerator.getSafeBrowsingMode()
    }
}
