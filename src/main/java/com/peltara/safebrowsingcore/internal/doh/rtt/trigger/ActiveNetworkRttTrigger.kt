/*
 * Starts an RTT probe each time the device connects to a network state that differs from the last
 * one probed. onTrigger subscribes to active-network changes. Each connected change that is new
 * runs a probe through RTTProbeInitiator. reset unsubscribes and stops the initiator's client.
 * onTrigger and reset are synchronized on the instance.
 */
package com.peltara.safebrowsingcore.internal.doh.rtt.trigger

import com.peltara.androidcommons.network.ActiveNetworkInfo
import com.peltara.commonplatform.AndroidComponent
import com.peltara.commonplatform.Components
import com.peltara.safebrowsingcore.NetworkChangeListener
import com.peltara.safebrowsingcore.internal.NetworkChangeMonitor
import com.peltara.safebrowsingcore.internal.doh.rtt.RTTProbeInitiator
import com.peltara.safebrowsingcore.rtt.trigger.RttTrigger
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import kotlinx.coroutines.cancel
import app.strings.NativeCore

class ActiveNetworkRttTrigger : RttTrigger, NetworkChangeListener {

    private val networkMonitor = NetworkChangeMonitor(
        Components.from(AndroidComponent::class.java)
            .context()
    )
    private val probeInitiator = RTTProbeInitiator()
    private val logger: Logger = LoggerFactory.getLogger(ActiveNetworkRttTrigger::class.java)
    /**
     * Null until the first probe, so the first connected network always triggers one. reset does
     * not clear it, so after triggering again on an equal network no probe runs until the network
     * changes.
     */
    private var lastNetworkInfo: ActiveNetworkInfo? = null

    @Synchronized
    override fun onTrigger() {
        networkMonitor.register(this)
    }

    @Synchronized
    override fun reset() {
        networkMonitor.unregister()
        // Cancel the client's running work and forget its active probe.
        val client = probeInitiator.client
        val scope = client.scope
        if (scope != null) {
            scope.cancel(NativeCore.decode(1796969360))
        }
        client.activeProbe = null
    }

    override fun onActiveNetworkChange(activeNetworkInfo: ActiveNetworkInfo) {
        // Disconnected updates leave lastNetworkInfo unchanged, so reconnecting to an equal
        // network afterwards starts no probe.
        if (!activeNetworkInfo.connected) {
            logger.info(NativeCore.decode(1062664219))
            return
        }

        // Compared with equals, so repeated callbacks for an equal network state are dropped.
        if (lastNetworkInfo == activeNetworkInfo) {
            logger.info(NativeCore.decode(1126961190))
            return
        }

        probeInitiator.runProbe()
        // Recorded only after runProbe returns, so if runProbe throws, the same network is tried
        // again on its next callback.
        lastNetworkInfo = activeNetworkInfo
    }
}
