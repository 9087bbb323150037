package com.peltara.identityprotectionhostedcore.internal.breach

import com.google.gson.annotations.SerializedName

/**
 * The backing fields may be null. The getters turn a missing list into an empty one and a missing
 * TTL into 0.
 */
internal data class BreachListResponse2(
    @field:SerializedName("breaches") private val breachesOrNull: List<BreachInfoResponse>? = listOf(),
    @field:SerializedName("ttlMins") private val ttlMinsOrNull: Long? = 0L,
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
