package com.peltara.securednssessioncore

/**
 * A session with the secure DNS (DNS-over-HTTPS) service: its addresses and id, kept fresh in
 * the background.
 */
interface SecureDnsSession {
    fun getSecureDnsSessionInfo(): NormalizedSessionInfo

    fun getCachedSecureDnsSessionInfo(): NormalizedSessionInfo?

    fun invalidate()

    fun refreshSession()

    fun registerSecureDnsSessionRefreshListener(listener: SecureDnsSessionRefreshListener)

    fun scheduleSessionRefresh()

    fun unRegisterSecureDnsSessionRefreshListener(listener: SecureDnsSessionRefreshListener)

    fun cancelSessionRefresh()
}
