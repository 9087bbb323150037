/*
 * Holds one stored RTT probe run: its start and end times, network type, carrier, target, country,
 * address info, the list of probe results and a vpn value. The secondary constructor sets id to
 * 0L, so callers need not supply one. Equality and hashing use every other field, so a row loaded
 * with an id equals an unsaved copy of it.
 */
package com.peltara.safebrowsingcore.internal.doh.rtt.db

import com.peltara.safebrowsingcore.internal.doh.rtt.RTTProbeData

data class RTTProbeEntity(
    val id: Long,
    val startTime: String,
    val endTime: String,
    val networkType: Int?,
    val carrierName: String?,
    val target: String,
    val country: String?,
    val ipAddressInfo: String,
    val probeData: List<RTTProbeData>,
    val vpn: Int,
) {
    constructor(
        startTime: String,
        endTime: String,
        networkType: Int?,
        carrierName: String?,
        target: String,
        country: String?,
        ipAddressInfo: String,
        probeData: ArrayList<RTTProbeData>,
        vpn: Int,
    ) : this(0L, startTime, endTime, networkType, carrierName, target, country, ipAddressInfo, probeData, vpn)

    // The id is left out of equality and hashing.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as RTTProbeEntity
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (networkType != other.networkType) return false
        if (carrierName != other.carrierName) return false
        if (target != other.target) return false
        if (country != other.country) return false
        if (ipAddressInfo != other.ipAddressInfo) return false
        // List equality compares elements in order, so it depends on RTTProbeData's own equals.
        if (probeData != other.probeData) return false
        return vpn == other.vpn
    }

    override fun hashCode(): Int {
        // Folds the same fields that equals checks, multiplying by 31 at each step, so equal
        // entities always get equal hash codes. For example, two entities that differ only in id
        // hash the same.
        var result = startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        // A null networkType hashes as 0, the same as networkType 0.
        result = 31 * result + (networkType ?: 0)
        result = 31 * result + (carrierName?.hashCode() ?: 0)
        result = 31 * result + target.hashCode()
        result = 31 * result + (country?.hashCode() ?: 0)
        result = 31 * result + ipAddressInfo.hashCode()
        result = 31 * result + probeData.hashCode()
        result = 31 * result + vpn
        return result
    }
}
