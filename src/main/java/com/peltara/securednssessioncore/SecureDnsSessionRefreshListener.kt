package com.peltara.securednssessioncore

/**
 * Told when a background refresh of the secure DNS session ends.
 */
interface SecureDnsSessionRefreshListener {
    fun onRefreshComplete(info: NormalizedSessionInfo)

    fun onRefreshError(reason: SecureDnsSessionFailureReason)
}
