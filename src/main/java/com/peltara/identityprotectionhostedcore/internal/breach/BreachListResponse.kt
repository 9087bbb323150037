package com.peltara.identityprotectionhostedcore.internal.breach

import app.strings.NativeCore

/**
 * Represents the full response structure for the breach list API.
 *
 * @property breachSummary A list of [BreachRecord] objects representing breach summaries.
 * @property ttlMins  The time-to-live for this response, in minutes.
 */
internal data class BreachListResponse(
    @field:com.google.gson.annotations.SerializedName("breachSummary") private val summary: List<BreachRecord>? = emptyList(),
    @field:com.google.gson.annotations.SerializedName("ttlMins") private val ttl: Long? = 0
) {
    /**
     * A null list from parsing becomes empty, so callers never see null.
     */
    val breachSummary: List<BreachRecord>
        get() = summary ?: emptyList()

    /**
     * A missing or null TTL reads as 0 minutes.
     */
    val ttlMins: Long
        get() = ttl ?: 0

    override fun toString(): String {
        return "${NativeCore.decode(2032818030)}$summary${NativeCore.decode(617324935)}$ttl${NativeCore.decode(1733970752)}"
    }
}
