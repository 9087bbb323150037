package com.peltara.identityprotectionhostedcore.internal.breach.db

import app.strings.NativeCore

/**
 * Only name is required, and omitted fields default to disabled with a zero timestamp.
 */
data class BreachDetail (
    val name: String,
    val enabled: Boolean = false,
    val timestamp: Long = 0L,
    val value: String = NativeCore.decode(73188861)
)
