package com.peltara.identityprotectionhostedcore.internal.breach.db

/**
 * Unlike BreachDetail, no field has a default, so callers must supply all four.
 */
data class BreachSummary (
    val name: String,
    val enabled: Boolean,
    val timestamp: Long,
    val value: String
)
