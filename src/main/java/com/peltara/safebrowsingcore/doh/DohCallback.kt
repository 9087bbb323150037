package com.peltara.safebrowsingcore.doh

import http.G_2
import http.e_2
import http.f_2
import app.strings.NativeCore
import java.io.IOException

/**
 * Forwards DoH responses and failures to the listener's DNS packet callback.
 */
class DohCallback(private val eventListener: DohTimingListener) : f_2 {

    override fun onFailure(call: e_2, e: IOException) {
        // Queue failure
        DohTimingListener.getLogger().error(NativeCore.d(736390156), NativeCore.d(1514038873), e)
        // callbackRef is lateinit, so reading it before it is set throws. If the callback has been
        // collected, the failure is dropped.
        eventListener.callbackRef.get()?.onFailure(e, null)
    }

    @Throws(IOException::class)
    override fun onResponse(call: e_2, response: G_2) {
        val exOnFailureMessage = NativeCore.d(1520433178)

        val body = response.g
        // use closes the body afterwards. A null body forwards nothing.
        body?.use { responseBody ->
            // Queue error or successful response
            if (!response.e()) {
                DohTimingListener.getLogger().error(NativeCore.d(1588737553),
                    NativeCore.d(1639526698),
                    response.d
                )
                eventListener.callbackRef.get()?.onFailure(
                    IOException(exOnFailureMessage + response),
                    null
                )
            }
            eventListener.callbackRef.get()?.onDnsPacket(responseBody.b())
        }
    }

}
