/*
 * Turns stored DNS-over-HTTPS round-trip probe records into SafeBrowsingRTT metric objects. The
 * DAO is resolved once at construction and shared by both methods. collectRttReports reads every
 * stored row and builds one report per row, nesting that row's probe entries as domain resolution
 * times. clearRtts deletes all rows, so reports must be collected before clearing or there is
 * nothing left to read.
 */
package com.peltara.safebrowsingcore.rtt

import android.annotation.SuppressLint
import android.net.NetworkCapabilities
import com.peltara.androidcommons.AndroidCommonsComponent
import com.peltara.commonplatform.Components
import com.peltara.safebrowsingcore.internal.doh.rtt.RTTProbeType
import com.peltara.safebrowsingcore.internal.doh.rtt.db.RTTDatabaseProvider
import com.peltara.safebrowsingcore.internal.doh.rtt.db.RttDao
import metrics.DomainResolutionTime
import metrics.SafeBrowsingErrorType
import metrics.SafeBrowsingRTT

/**
 * Data adapter for safe browsing DOH RTT data to be converted into a SafeBrowsingRTT object
 */
class SafeBrowsingRTTDataAdapter {

    private val rttDao: RttDao

    /**
     * Construction needs the android commons component to be registered already, because the
     * database context comes from it.
     */
    init {
        val context = Components.from(AndroidCommonsComponent::class.java).context()
        rttDao = RTTDatabaseProvider.provide(context).probeDao
    }

    /**
     * Parse the RTTReports obtained from DAO(db) and insert into the SafeBrowsingRTT object
     */
    @SuppressLint("InlinedApi")
    internal fun collectRttReports(): ArrayList<SafeBrowsingRTT> {
        // mapTo fills a new list with one report per stored row, so an empty table yields an empty
        // list.
        return rttDao.all.mapTo(ArrayList<SafeBrowsingRTT>()) { rttProbeEntity ->
            SafeBrowsingRTT.Builder()
                .client_country(rttProbeEntity.country)
                .client_ip_description(rttProbeEntity.ipAddressInfo)
                .dns_resolver_region(rttProbeEntity.target)
                .network_name(rttProbeEntity.carrierName)
                .network_type(when (rttProbeEntity.networkType) {
                        // networkType holds a single transport constant, and any other value, such
                        // as ethernet, falls to UNKNOWN. connected_to_vpn below can still be true
                        // through the separate vpn flag.
                        NetworkCapabilities.TRANSPORT_VPN -> SafeBrowsingRTT.SafeBrowsingNetworkType.SB_RTT_NETWORK_TYPE_VPN
                        NetworkCapabilities.TRANSPORT_WIFI -> SafeBrowsingRTT.SafeBrowsingNetworkType.SB_RTT_NETWORK_TYPE_WIFI
                        NetworkCapabilities.TRANSPORT_CELLULAR -> SafeBrowsingRTT.SafeBrowsingNetworkType.SB_RTT_NETWORK_TYPE_CELLULAR
                        else -> SafeBrowsingRTT.SafeBrowsingNetworkType.SB_RTT_NETWORK_TYPE_UNKNOWN
                    })
                .timestamp_begin(rttProbeEntity.startTime)
                .timestamp_end(rttProbeEntity.endTime)
                .domain_resolutions(rttProbeEntity.probeData.map {
                    // Each probe entry becomes one DomainResolutionTime, and the entries keep
                    // their stored order.
                    DomainResolutionTime.Builder()
                        .connection_time(it.attempts)
                        .dns_rtt(it.port)
                        .domain_name(it.address)
                        .protocol_name(it.error)
                        .tls_version(it.label)
                        .error_code (
                            when (it.kind) {
                                // Only these two probe kinds count as errors; every other kind is
                                // reported as SB_ERROR_NONE.
                                RTTProbeType.DOH_UNREACHABLE -> SafeBrowsingErrorType.SB_ERROR_DOH_UNREACHABLE
                                RTTProbeType.DOH_TXN_FAILURE -> SafeBrowsingErrorType.SB_ERROR_DOH_TXN_FAILURE
                                else -> SafeBrowsingErrorType.SB_ERROR_NONE
                            }
                        )
                        .build()
                })
                // Counted as VPN when the network itself is a VPN or the VPN flag is set
                .connected_to_vpn(rttProbeEntity.networkType == NetworkCapabilities.TRANSPORT_VPN ||
                        rttProbeEntity.vpn == 1)
                .build()
        }
    }

    /**
     * Clears all the RTT data from the db via the DAO
     */
    internal fun clearRtts() = rttDao.clear()
}
