package com.peltara.safebrowsingcore.internal.doh.rtt

/**
 * The outcome of a DNS-over-HTTPS round-trip probe: no error, server unreachable, or a failed or
 * erroneous transaction.
 */
enum class RTTProbeType {
    NONE,
    DOH_UNREACHABLE,
    DOH_TXN_FAILURE,
    DOH_TXN_ERROR
}
