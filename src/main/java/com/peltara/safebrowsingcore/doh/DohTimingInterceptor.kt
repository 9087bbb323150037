package com.peltara.safebrowsingcore.doh

import com.peltara.androidcommons.wrappers.SystemWrapper
import com.peltara.safebrowsingcore.internal.RunningStatsStore
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

// Measures how long each request takes to get a response and records it in the running stats
class DohTimingInterceptor (private val systemWrapper: SystemWrapper,
                            private val prefs: RunningStatsStore?) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()

        val t1 = systemWrapper.currentTimeMillis()
        // The measured span covers the rest of the chain, including the network round trip.
        val response = chain.proceed(request)
        val t2 = systemWrapper.currentTimeMillis()


        // Milliseconds to seconds, e.g. 250 ms gives 0.25. It is recorded only when a store
        // exists.
        val responseTime = (t2 - t1).toFloat() / 1000.0f

        // save the running stats calculation for network responsiveness
        prefs?.updateVariance(responseTime)


        return response
    }
}
