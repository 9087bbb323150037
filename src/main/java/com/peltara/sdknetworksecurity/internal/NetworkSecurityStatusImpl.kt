package com.peltara.sdknetworksecurity.internal

import app.strings.NativeCore
import com.peltara.androidcommons.util.WifiSecurityType
import com.peltara.bluffdale.enums.AnomalousProperties
import com.peltara.safewifi.SafeWifiNetworkInfo
import com.peltara.safewifi.SafeWifiStatus
import com.peltara.safewifi.SafeWifiThreatInfo
import com.peltara.sdknetworksecurity.SdkNetworkSecurityInfo
import com.peltara.sdknetworksecurity.SdkNetworkSecurityStatus
import com.peltara.sdknetworksecurity.SdkNetworkSecurityStatus.NetworkAttack
import com.peltara.sdknetworksecurity.SdkNetworkSecurityStatus.Severity
import com.peltara.sdknetworksecurity.SdkNetworkSecurityStatus.WifiEncryptionType
import com.peltara.sdknetworksecurity.SdkNetworkSecurityThreat
import java.util.ArrayList
import java.util.Collections

/**
 * Implementation of [com.peltara.sdknetworksecurity.SdkNetworkSecurityStatus]
 */
internal class NetworkSecurityStatusImpl(safeWifiStatus: SafeWifiStatus) :
    SdkNetworkSecurityStatus {

    /**
     * Network name of the current Wi-Fi connection.
     */
    private val networkName: String?

    /**
     * bssid of current Wi-Fi connection or null
     */
    private val bssid: String?

    /**
     * Whether the device has an active VPN connection.
     */
    private val hasVpnConnection: Boolean

    /**
     * Whether the device has proxy configured.
     */
    private val hasProxyConfigured: Boolean

    /**
     * Does the device trust SSL certificates.
     */
    private val trustsSslCertificates: Boolean

    /**
     * List of detected network attacks. It might be empty.
     */
    private val networkAttacks: List<NetworkAttack>

    /**
     * Information about the active Wi-Fi connection.
     */
    private val safeWifiNetworkInfo: SafeWifiNetworkInfo

    /**
     * Active threat info.
     */
    private val activeThreatInfo: SafeWifiThreatInfo?

    /**
     * Resolved threat info.
     */
    private val resolvedThreatInfo: SafeWifiThreatInfo?

    init {
        // The flags and the attack list are fixed here, so later changes to safeWifiStatus do not
        // affect them.
        val safeWifiNetwork = safeWifiStatus.safeWifiNetworkInfo
        val name = safeWifiNetwork.networkName
        val bssid = safeWifiNetwork.bssid

        val analyzedCharacteristics = safeWifiNetwork.anomalousProperties
        // This is the same network info as safeWifiNetwork; it is kept for networkInfo and the
        // encryption getters.
        val safeWifiNetworkInfo = safeWifiStatus.safeWifiNetworkInfo
        val activeThreat = safeWifiStatus.activeThreat
        val resolvedThreat = safeWifiStatus.resolvedThreat

        // Store network info
        networkName = name
        this.bssid = bssid

        // Store network characteristics - VPN, proxy and SSL certificates
        hasVpnConnection = AnomalousProperties.VPN_PRESENT in analyzedCharacteristics
        // VPN and proxy presence are reported on their own and never count as attacks, so they
        // leave isSafe and severity unchanged.
        hasProxyConfigured = AnomalousProperties.PROXY_PRESENT in analyzedCharacteristics
        // The logic is inverted: trust is reported unless ROOT_OF_TRUST was flagged as anomalous.
        trustsSslCertificates =
            AnomalousProperties.ROOT_OF_TRUST !in analyzedCharacteristics

        // Store detected Network Attacks
        val networkAttacks = ArrayList<NetworkAttack>()
        // Attacks are added at most once each, in a fixed order. For example, HOST_CERTIFICATE
        // plus LINK_PROFILE gives [SSL_CERTIFICATE_ATTACK, SSL_STRIPPING_ATTACK].
        if (AnomalousProperties.HOST_CERTIFICATE in analyzedCharacteristics) {
            // Website/SSL Cert Attack
            networkAttacks.add(NetworkAttack.SSL_CERTIFICATE_ATTACK)
        }
        if (AnomalousProperties.PROTOCOL_PARAMETERS in analyzedCharacteristics) {
            networkAttacks.add(NetworkAttack.PROTOCOL_DOWNGRADE_ATTACK)
        }
        if (AnomalousProperties.LINK_PROFILE in analyzedCharacteristics) {
            // Connection/SSL stripping Attack
            networkAttacks.add(NetworkAttack.SSL_STRIPPING_ATTACK)
        }
        // This is a read-only view, so callers cannot change the list that isSafe and severity
        // depend on.
        this.networkAttacks = Collections.unmodifiableList(networkAttacks)

        this.safeWifiNetworkInfo = safeWifiNetworkInfo
        this.activeThreatInfo = activeThreat
        this.resolvedThreatInfo = resolvedThreat
    }

    /**
     * @return whether the device has an active proxy configured.
     */
    override fun hasActiveProxyConfigured(): Boolean {
        return hasProxyConfigured
    }

    /**
     * @return whether the device has an active VPN connection.
     */
    override fun hasActiveVPNConnection(): Boolean {
        return hasVpnConnection
    }

    /**
     * @return whether no network attacks were detected.
     */
    override fun isSafe(): Boolean
        = networkAttacks.isEmpty()

    /**
     * @return whether the device trusts SSL certificates.
     */
    override fun doesDeviceTrustSSLCertificates(): Boolean {
        return trustsSslCertificates
    }

    /**
     * Get information about the current Wi-Fi connection
     *
     * @return Details of the current Wi-Fi network
     */
    override fun getNetworkInfo(): SdkNetworkSecurityInfo
        = SdkNetworkSecurityInfoAdapter(safeWifiNetworkInfo)

    /**
     * The severity of the current security status.
     *
     * @return HIGH when network attacks were detected, NONE otherwise.
     */
    override fun getSeverity(): Severity
        = if (networkAttacks.isEmpty()) Severity.NONE else Severity.HIGH

    /**
     * @return active threat detected on network or null.
     */
    override fun getActiveThreat(): SdkNetworkSecurityThreat?
        = if (activeThreatInfo != null) WifiThreatAdapter(
            activeThreatInfo,
            true
        ) else null

    /**
     * @return resolved threat detected on network or null.
     */
    override fun getResolvedThreat(): SdkNetworkSecurityThreat?
        = if (resolvedThreatInfo != null) WifiThreatAdapter(
            resolvedThreatInfo,
            false
        ) else null

    override fun getWifiEncryptionType(): WifiEncryptionType
        {
            // Any security type not listed maps to SECURITY_TYPE_UNKNOWN rather than failing.
            return when (safeWifiNetworkInfo.wifiSecurityType) {
                WifiSecurityType.DISCONNECTED_FROM_WIFI -> WifiEncryptionType.DISCONNECTED_FROM_WIFI
                WifiSecurityType.SECURITY_TYPE_OPEN -> WifiEncryptionType.SECURITY_TYPE_OPEN
                WifiSecurityType.SECURITY_TYPE_WEP -> WifiEncryptionType.SECURITY_TYPE_WEP
                WifiSecurityType.SECURITY_TYPE_WPA -> WifiEncryptionType.SECURITY_TYPE_WPA
                WifiSecurityType.SECURITY_TYPE_WPA_EPA -> WifiEncryptionType.SECURITY_TYPE_WPA_EPA
                WifiSecurityType.SECURITY_TYPE_WPA_WPA2 -> WifiEncryptionType.SECURITY_TYPE_WPA_WPA2
                WifiSecurityType.SECURITY_TYPE_WPA2 -> WifiEncryptionType.SECURITY_TYPE_WPA2
                else -> WifiEncryptionType.SECURITY_TYPE_UNKNOWN
            }
        }

    /**
     * Only OPEN and WEP count as insecure, so DISCONNECTED_FROM_WIFI and unknown types report
     * true.
     */
    override fun isWifiEncryptionSecure(): Boolean
        = safeWifiNetworkInfo.wifiSecurityType != WifiSecurityType.SECURITY_TYPE_OPEN
                && safeWifiNetworkInfo.wifiSecurityType != WifiSecurityType.SECURITY_TYPE_WEP

    /**
     * This reads the computed properties, so every call builds severity and the encryption type
     * again.
     */
    override fun toString(): String {
        return NativeCore.d(308217747) + networkName +
                NativeCore.d(1518004567) + hasVpnConnection +
                NativeCore.d(1323150520) + hasProxyConfigured +
                NativeCore.d(907295841) + trustsSslCertificates +
                NativeCore.d(2035660131) + networkAttacks +
                NativeCore.d(1074048396) + isSafe() +
                NativeCore.d(875290823) + getSeverity() +
                NativeCore.d(961104203) + getWifiEncryptionType() +
                NativeCore.d(1985649123) + isWifiEncryptionSecure() +
                NativeCore.d(1491793461)
    }

    override fun getNetworkName(): String? = networkName

    override fun getBssid(): String? = bssid

    override fun getNetworkAttacks(): List<NetworkAttack> = networkAttacks
}
