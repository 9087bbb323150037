/*
 * Gathers the context around a finished batch of RTT probes and stores it as one database row.
 * recordProbes turns the start and end times into ISO 8601 strings. It reads the active network
 * type and its underlying transport, the IPv4 and IPv6 address-type counts, the carrier name and
 * the device country, and derives a short target value from the target string. The DAO insert then
 * runs synchronously on the calling thread, inside a Room transaction.
 */
package com.peltara.safebrowsingcore.internal.doh.rtt

import android.net.NetworkCapabilities
import com.peltara.androidcommons.AndroidCommonsComponent
import com.peltara.androidcommons.util.IpAddressTypeCounter
import com.peltara.androidcommons.network.NetworkInfoProvider
import com.peltara.androidcommons.util.AndroidDeviceInfoUtils
import com.peltara.androidcommons.util.IPUtils
import com.peltara.androidcommons.util.Iso8601Date
import com.peltara.androidcommons.util.NetworkCapabilitiesUtils
import com.peltara.androidcommons.wrappers.SystemWrapper
import com.peltara.commonplatform.AndroidComponent
import com.peltara.commonplatform.Components
import com.peltara.safebrowsingcore.internal.doh.rtt.db.RTTDatabaseProvider
import com.peltara.safebrowsingcore.internal.doh.rtt.db.RTTProbeEntity
import com.peltara.safebrowsingcore.internal.doh.rtt.db.RttDao
import org.slf4j.Logger
import org.slf4j.LoggerFactory

import app.strings.NativeCore

internal class RTTProbeRecorder {

    /**
     * Each collaborator is looked up once, when the recorder is constructed, and the same instance
     * is reused for every recordProbes call.
     */
    private val systemWrapper: SystemWrapper = Components.from(AndroidCommonsComponent::class.java).systemWrapper()
    private val networkInfoProvider: NetworkInfoProvider = Components.from(AndroidCommonsComponent::class.java).networkInfoProvider()
    private val deviceInfoUtils: AndroidDeviceInfoUtils = Components.from(AndroidCommonsComponent::class.java).androidDeviceInfoUtils()
    private val ipUtils: IPUtils = Components.from(AndroidCommonsComponent::class.java).ipUtils()
    /**
     * The DAO comes from the database provider, which is given the context obtained through
     * AndroidComponent.
     */
    private val dao: RttDao = RTTDatabaseProvider.provide(Components.from(AndroidComponent::class.java).context()).probeDao
    private val networkCapabilitiesUtils: NetworkCapabilitiesUtils = NetworkCapabilitiesUtils(Components.from(AndroidComponent::class.java).context())
    private val logger: Logger = LoggerFactory.getLogger(RTTProbeRecorder::class.java)

    /**
     * Builds one RTTProbeEntity from the probe list and the current device state, then inserts it.
     * The start time comes from the caller, but the end time is read here, so it marks the moment
     * of recording.
     */
    fun recordProbes(list: ArrayList<RTTProbeData>, startTimeMillis: Long, target: String) {
        val startTime: String = Iso8601Date(startTimeMillis).toString()
        val endTime: String = Iso8601Date(systemWrapper.currentTimeMillis()).toString()
        val info: Int? = networkInfoProvider.getActiveNetworkType()
        // vpn is stored as an integer flag: 1 when the active network type is 4, otherwise 0,
        // which includes a null type.
        val vpn: Int = if (info != null && info == 4) 1 else 0
        var str: String? = null
        // For network type 4 the underlying transport is recorded instead
        val transport: Int? = if (info != null && info == 4) {
            val cap: NetworkCapabilities? = networkCapabilitiesUtils.activeNetworkCapabilities()
            // Wi-Fi is checked first, so a network reporting both Wi-Fi and cellular is stored as
            // 1. With no capabilities, or with neither transport, the value becomes null.
            if (cap != null && cap.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                1
            } else if (cap != null && cap.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                0
            } else {
                null
            }
        } else {
            // Any other network type, including null, is stored unchanged.
            info
        }
        val ip4AddressesMap: IpAddressTypeCounter = ipUtils.getIpv4AddressTypeCounter(networkInfoProvider.getIpv4Addresses())
        val ip6AddressesMap: IpAddressTypeCounter = ipUtils.getIpv6AddressTypeCounter(networkInfoProvider.getIpv6Addresses())
        // Both address-type counters are rendered through their toString and joined with fixed
        // separators into one text column.
        val infoJoin: String = "${NativeCore.d(2131642180)}$ip4AddressesMap${NativeCore.d(1381882826)}$ip6AddressesMap"
        // The carrier name is looked up only when the recorded transport is 0. For any other
        // value, including null, operator falls back to str, which is still null.
        val operator: String? = if (transport != null && transport == 0) {
            deviceInfoUtils.getCarrierName()
        } else {
            str
        }
        // The target is cut to the text before a separator in its first split part. An empty
        // target skips splitting and falls back to a fixed constant.
        val parts: List<String> = if (target.length > 0) target.split(NativeCore.d(686877940)) else emptyList()
        val substringBefore: String = if (target.length > 0 && !parts.isEmpty()) {
            parts.get(0).substringBefore(NativeCore.d(198581357))
        } else {
            NativeCore.d(1131295696)
        }
        val country: String? = deviceInfoUtils.getCountry()
        val entity = RTTProbeEntity(startTime, endTime, transport, operator, substringBefore, country, infoJoin, list, vpn)
        // insert returns the new row id, which is not used here.
        dao.insert(entity)
        entity.toString()
    }
}
