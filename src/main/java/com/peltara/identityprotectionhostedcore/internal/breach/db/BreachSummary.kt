/*
 * Has the same four fields as BreachDetail, but with no defaults, so every argument is required.
 */
package com.peltara.identityprotectionhostedcore.internal.breach.db

data class BreachSummary (
    @JvmField val name: String,
    @JvmField val enabled: Boolean,
    @JvmField val timestamp: Long,
    @JvmField val value: String
)
