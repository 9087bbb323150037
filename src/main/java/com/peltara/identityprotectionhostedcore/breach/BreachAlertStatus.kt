package com.peltara.identityprotectionhostedcore.breach

/**
 * Whether a breach alert is retrieved for the first time (NEW) or was viewed before (READ).
 */
enum class BreachAlertStatus {
    NEW,
    READ
}
