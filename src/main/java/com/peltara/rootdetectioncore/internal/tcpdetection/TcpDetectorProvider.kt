/*
 * Hands out one TcpDetectionScanner shared by every provider, created lazily under a lock on the
 * companion object.
 */
package com.peltara.rootdetectioncore.internal.tcpdetection

import android.content.Context
import com.peltara.rootdetectioncore.internal.RootDetectionRules

class TcpDetectorProvider(val context: Context) {
    val tracker: RootDetectionRules

    /**
     * Only the first caller's context and tracker build the scanner; trackers made by later
     * providers go unused.
     */
    fun getDetector(): TcpDetectionScanner? = synchronized(Companion) {
        if (instance == null) {
            instance = TcpDetectionScanner(context, tracker)
        }
        instance
    }

    companion object {
        private var instance: TcpDetectionScanner? = null
    }

    init {
        tracker = RootDetectionRules()
    }
}
