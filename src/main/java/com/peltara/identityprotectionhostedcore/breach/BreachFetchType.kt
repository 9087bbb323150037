package com.peltara.identityprotectionhostedcore.breach

/**
 * Which breach ids a fetch returns: all of them, or only those not viewed yet.
 */
enum class BreachFetchType {
    ALL_BREACHES,
    UNVIEWED_BREACHES
}
