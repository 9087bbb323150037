package com.peltara.identityprotectionhostedcore

/**
 * Why an identity protection call failed.
 */
enum class IdProHostedCoreFailureReason {
    NO_NETWORK,
    FORMAT_ERROR,
    INVALID_DATA_VALUES,
    RATE_LIMITED,
    SERVER_ERROR,
    UNKNOWN
}
