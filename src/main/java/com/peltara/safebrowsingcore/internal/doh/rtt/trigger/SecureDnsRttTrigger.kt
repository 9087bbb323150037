/*
 * Starts an RTT probe whenever a secure DNS session refresh reports a secure DNS URL different
 * from the last one probed. onTrigger subscribes to refresh events on the shared SecureDnsSession.
 * reset unsubscribes, cancels the initiator client's scope if it has one and clears the client's
 * active probe. Refresh errors are only logged and never start a probe.
 */
package com.peltara.safebrowsingcore.internal.doh.rtt.trigger

import com.peltara.commonplatform.Components
import com.peltara.safebrowsingcore.internal.doh.rtt.RTTProbeInitiator
import com.peltara.safebrowsingcore.rtt.trigger.RttTrigger
import com.peltara.securednssessioncore.NormalizedSessionInfo
import com.peltara.securednssessioncore.SecureDnsSession
import com.peltara.securednssessioncore.SecureDnsSessionCoreComponent
import com.peltara.securednssessioncore.SecureDnsSessionFailureReason
import com.peltara.securednssessioncore.SecureDnsSessionRefreshListener
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import kotlinx.coroutines.cancel
import app.strings.NativeCore

class SecureDnsRttTrigger : RttTrigger, SecureDnsSessionRefreshListener {
    private val session: SecureDnsSession =
        Components.from(SecureDnsSessionCoreComponent::class.java)
            .secureDnsSession()
    private val probeInitiator = RTTProbeInitiator()
    private val logger: Logger = LoggerFactory.getLogger(SecureDnsRttTrigger::class.java)
    /**
     * Secure DNS URL of the last refresh that started a probe; it stays null until then.
     */
    private var lastSecureDnsUrl: String? = null

    override fun onTrigger() {
        session.registerSecureDnsSessionRefreshListener(this)
    }

    override fun reset() {
        session.unRegisterSecureDnsSessionRefreshListener(this)
        // Cancel the client's running work and forget its active probe.
        val client = probeInitiator.client
        val scope = client.scope
        if (scope != null) {
            scope.cancel(NativeCore.decode(1181890024))
        }
        client.activeProbe = null
    }

    override fun onRefreshComplete(info: NormalizedSessionInfo) {
        // Skips only when a previous URL exists and equals the new one, so the first refresh
        // always probes, whatever URL it carries.
        if (lastSecureDnsUrl != null && lastSecureDnsUrl == info.secureDnsUrl) {
            return
        }
        probeInitiator.runProbe()
        // Stored after the probe starts, so later refreshes with the same URL are skipped until
        // the URL changes.
        lastSecureDnsUrl = info.secureDnsUrl
    }

    override fun onRefreshError(reason: SecureDnsSessionFailureReason) {
        // Only a warning is logged. lastSecureDnsUrl is kept, so a later successful refresh with
        // the same URL still starts no probe.
        logger.warn(NativeCore.decode(770531878))
    }
}
