/*
 * When a ping check-in result reports that the device was disassociated, clears the starter's
 * local-reset flag and notifies the core security observable, which is looked up once at
 * construction.
 */
package com.peltara.sdkcoresecurity.internal

import com.peltara.commonplatform.Components
import com.peltara.pingcheckin.CheckinResult
import com.peltara.pingcheckin.PingCheckinResultCallback
import com.peltara.sdkcoresecurity.CoreSecurityComponent

internal class CheckinResultHandler : PingCheckinResultCallback {

    private val coreSecurityObservable: CoreSecurityObservable =
        Components.from(CoreSecurityComponent::class.java)
            .coreSecurityObservable()

    override fun onCheckinResult(checkinResult: CheckinResult) {
        if (checkinResult.wasDisassociated()) {
            // The flag is cleared before observers are notified, so an observer that reads it
            // during notification sees false.
            SdkCoreSecurityStarter.sIsLocalReset = false
            coreSecurityObservable.notifyDeviceDisassociated()
        }
    }
}
