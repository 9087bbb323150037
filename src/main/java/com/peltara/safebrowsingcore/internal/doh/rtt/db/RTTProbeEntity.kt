package com.peltara.safebrowsingcore.internal.doh.rtt.db

import com.peltara.safebrowsingcore.internal.doh.rtt.RTTProbeData

/**
 * Stored RTT probe result. The id is outside equality, so a saved row and an unsaved copy with the
 * same fields compare equal.
 */
data class RTTProbeEntity(
    val id: Long,
    val host: String,
    val url: String,
    val port: Int?,
    val error: String?,
    val label: String,
    val kind: String?,
    val address: String,
    val probes: List<RTTProbeData>,
    val attempts: Int,
) {
    /**
     * Used for rows not yet saved: the id is fixed at 0L.
     */
    constructor(
        host: String,
        url: String,
        port: Int?,
        error: String?,
        label: String,
        kind: String?,
        address: String,
        probes: ArrayList<RTTProbeData>,
        attempts: Int,
    ) : this(0L, host, url, port, error, label, kind, address, probes, attempts)

    // The id is left out of equality and hashing.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null or any other class is unequal.
        if (javaClass != other?.javaClass) return false
        other as RTTProbeEntity
        if (host != other.host) return false
        if (url != other.url) return false
        if (port != other.port) return false
        if (error != other.error) return false
        if (label != other.label) return false
        if (kind != other.kind) return false
        if (address != other.address) return false
        if (probes != other.probes) return false
        return attempts == other.attempts
    }

    /**
     * Uses the same fields as equals and leaves out id, so equal entities always hash alike.
     */
    override fun hashCode(): Int {
        var result = host.hashCode()
        result = 31 * result + url.hashCode()
        // A null port hashes as 0, the same as port 0.
        result = 31 * result + (port ?: 0)
        result = 31 * result + (error?.hashCode() ?: 0)
        result = 31 * result + label.hashCode()
        result = 31 * result + (kind?.hashCode() ?: 0)
        result = 31 * result + address.hashCode()
        result = 31 * result + probes.hashCode()
        result = 31 * result + attempts
        return result
    }
}
