/*
 * Decides how the VPN should treat Android Private DNS traffic and reports the safe-browsing mode
 * it was built with. The no-arg constructor fixes that mode to DNS-only and pulls the version,
 * network and configuration providers from the component graph.
 */
package com.peltara.safebrowsingcore

import com.peltara.androidcommons.AndroidCommonsComponent
import com.peltara.androidcommons.network.NetworkInfoProvider
import com.peltara.androidcommons.util.AndroidVersionUtils
import com.peltara.commonplatform.Components
import com.peltara.net.Luci
import org.slf4j.LoggerFactory
import com.peltara.vpncore.dotinterop.PrivateDnsEncryptionModeProvider
import app.strings.H_2

class SafeBrowsingPropertiesGenerator(
    private val safeBrowsingMode: Luci.SafeBrowsingMode,
    private val androidVersionUtils: AndroidVersionUtils,
    private val networkInfoProvider: NetworkInfoProvider,
    private val safeBrowsingConfigurationProvider: SafeBrowsingConfigurationProvider
) : PrivateDnsEncryptionModeProvider {

    constructor() : this(
        Luci.SafeBrowsingMode.SAFEBROWSING_MODE_DNS_ONLY,
        Components.from(AndroidCommonsComponent::class.java).androidVersionUtils(),
        Components.from(AndroidCommonsComponent::class.java).networkInfoProvider(),
        Components.from(SafeBrowsingCoreComponent::class.java).safeBrowsingConfigurationProvider()
    )

    companion object {
        @JvmField
        val TAG: String? = null

        init {
            // Loads this class's encrypted string fields
            H_2.a(SafeBrowsingPropertiesGenerator::class.java, 442)
        }

        private val logger = LoggerFactory.getLogger(SafeBrowsingPropertiesGenerator::class.java)
    }

    /**
     * Branches are tried in order, so secure DNS wins: it returns ENCRYPT_PACKETS without checking
     * the Android version or private DNS mode. For example, secure DNS off, Android Q or later,
     * DNS-only mode, opportunistic private DNS and no DoT interoperation gives PLAINTEXT_ONLY. The
     * same case on older Android, with another private DNS mode or with another safe-browsing mode
     * gives NONE.
     */
    override fun getPrivateDnsEncryptionMode(): Luci.PrivateDnsInteropMode {
        return when {
            // also logs on every call, choosing one of two messages by the secure-DNS answer. It
            // then hands the same boolean on unchanged as the branch condition.
            safeBrowsingConfigurationProvider.usesSecureDns().also {
                logger.info(
                    if (it) H_2.d(1928773291) else H_2.d(1597880205),
                    H_2.d(611845834)
                )
            } -> {
                Luci.PrivateDnsInteropMode.ENCRYPT_PACKETS
            }
            androidVersionUtils.isQAndAbove &&
                    safeBrowsingMode == Luci.SafeBrowsingMode.SAFEBROWSING_MODE_DNS_ONLY &&
                    networkInfoProvider.privateDnsMode == NetworkInfoProvider.PrivateDnsMode.OPPORTUNISTIC -> {
                if (safeBrowsingConfigurationProvider.canInteroperateWithDoT()) {
                    // Suggest luci to use EncryptPackets mode
                    Luci.PrivateDnsInteropMode.ENCRYPT_PACKETS
                } else {
                    Luci.PrivateDnsInteropMode.PLAINTEXT_ONLY
                }
            }
            else -> Luci.PrivateDnsInteropMode.NONE
        }
    }

    /**
     * Returns the constructor value, which is always DNS-only when the no-arg constructor is used.
     */
    fun getSafeBrowsingMode(): Luci.SafeBrowsingMode = safeBrowsingMode
}
