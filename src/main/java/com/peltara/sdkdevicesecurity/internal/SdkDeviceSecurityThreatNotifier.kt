package com.peltara.sdkdevicesecurity.internal

import android.os.Handler
import android.os.Looper
import com.peltara.threatcore.model.OsThreatData

/**
 * Holds the [SdkDeviceSecurityThreatListener] provided by
 * [SdkDeviceSecurityStarter.sSdkDeviceSecurityThreatListener], wrapped so that its callbacks run on the main thread.
 */
internal class SdkDeviceSecurityThreatNotifier {

    /**
     * A wrapper class for the [SdkDeviceSecurityThreatListener] provided through the SDK. These
     * callbacks will be executed on the main thread.
     *
     * @param delegate Provided through [SdkDeviceSecurityStarter.sSdkDeviceSecurityThreatListener]
     */
    class MainThreadThreatListener internal constructor(private val delegate: SdkDeviceSecurityThreatListener?) :
        SdkDeviceSecurityThreatListener {
        /**
         * Callbacks are posted to the main looper, so the delegate runs later on the main thread,
         * not on the caller's thread.
         */
        private val handler = Handler(Looper.getMainLooper())
        override fun onThreatStateChange(data: OsThreatData) {
            handler.post { delegate?.onThreatStateChange(data) }
        }
    }

    /**
     * The starter's listener is read once, at construction, so a later assignment is not seen
     * here. A null delegate silently drops threats.
     */
    val mainThreadListener = MainThreadThreatListener(SdkDeviceSecurityStarter.sSdkDeviceSecurityThreatListener)

}
