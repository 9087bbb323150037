package com.peltara.securednssessioncore

/**
 * Why a secure DNS session could not be had.
 */
enum class SecureDnsSessionFailureReason {
    UNKNOWN,
    NO_NETWORK,
    BAD_REQUEST,
    UNAUTHORIZED_ERROR,
    INVALID_SESSION_INFORMATION
}
