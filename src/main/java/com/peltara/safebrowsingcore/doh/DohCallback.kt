/*
 * Adapts OkHttp's asynchronous Callback to the DnsPacketCallback held weakly by a
 * DohTimingListener. Transport errors and unsuccessful replies reach onFailure with a null second
 * argument, and a successful reply body goes to onDnsPacket as raw bytes. If the weak target has
 * been collected, the result is dropped.
 */
package com.peltara.safebrowsingcore.doh

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import app.strings.NativeCore
import java.io.IOException

/**
 * Forwards DoH responses and failures to the listener's DNS packet callback.
 */
class DohCallback(private val eventListener: DohTimingListener) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        // Queue failure
        DohTimingListener.getLogger().error(NativeCore.d(736390156), NativeCore.d(1514038873), e)
        // callbackRef is lateinit, so it throws UninitializedPropertyAccessException if the
        // listener never assigned it.
        eventListener.callbackRef.get()?.onFailure(e, null)
    }

    @Throws(IOException::class)
    override fun onResponse(call: Call, response: Response) {
        val exOnFailureMessage = NativeCore.d(1520433178)

        val body = response.body
        // use closes the body after either branch, and a null body skips both callbacks entirely.
        body?.use { responseBody ->
            // Queue error or successful response
            if (!response.isSuccessful) {
                DohTimingListener.getLogger().error(NativeCore.d(1588737553),
                    NativeCore.d(1639526698),
                    response.code
                )
                eventListener.callbackRef.get()?.onFailure(
                    IOException(exOnFailureMessage + response),
                    null
                )
            } else {
                eventListener.callbackRef.get()?.onDnsPacket(responseBody.bytes())
            }
        }
    }

}
