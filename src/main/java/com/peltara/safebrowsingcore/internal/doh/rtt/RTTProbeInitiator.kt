package com.peltara.safebrowsingcore.internal.doh.rtt

import com.peltara.safebrowsingcore.internal.doh.okhttp.DoHOkHttpClient
import com.peltara.safebrowsingcore.internal.doh.okhttp.DoHOkHttpClient.ProbeCoroutine
import org.slf4j.Logger
import org.slf4j.LoggerFactory

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RTTProbeInitiator {

    internal val client = DoHOkHttpClient.getInstance()
    private val logger: Logger

    init {
        logger = LoggerFactory.getLogger(RTTProbeInitiator::class.java)
    }

    fun runProbe() {
        // A fresh scope is stored on the client before the probe is launched in it
        val scope = CoroutineScope(client.dispatcher)
        // This replaces any scope stored by an earlier run, and that earlier scope is not
        // cancelled here.
        client.scope = scope
        client.activeProbe = scope.launch { ProbeCoroutine(client, this).invoke() }
    }
}
