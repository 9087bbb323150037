/*
 * Holds one breach entry where only name is required; enabled, timestamp and value default to
 * false, 0 and a decoded string.
 */
package com.peltara.identityprotectionhostedcore.internal.breach.db

import app.strings.NativeCore

data class BreachDetail (
    @JvmField val name: String,
    @JvmField val enabled: Boolean = false,
    @JvmField val timestamp: Long = 0L,
    @JvmField val value: String = NativeCore.decode(73188861)
)
