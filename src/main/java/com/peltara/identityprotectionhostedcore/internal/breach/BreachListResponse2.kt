package com.peltara.identityprotectionhostedcore.internal.breach

import m3.b_2

/**
 * The backing fields may be null. The getters turn a missing list into an empty one and a missing
 * TTL into 0.
 */
internal data class BreachListResponse2(
    @field:b_2("breaches") private val breachesOrNull: List<BreachInfoResponse>? = listOf(),
    @field:b_2("ttlMins") private val ttlMinsOrNull: Long? = 0L,
) {
    /**
     * List of breaches to store
     */
    val breaches
        get() = breachesOrNull ?: listOf()

    /**
     * TTL to use for this record
     */
    val ttlMins
        get() = ttlMinsOrNull ?: 0L
}
