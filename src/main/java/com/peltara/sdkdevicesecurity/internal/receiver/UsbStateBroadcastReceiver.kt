/*
 * Turns su/pty monitoring in the root-detection component on or off as USB state broadcasts
 * arrive, and builds the filter this receiver listens with. The root-detection object is fetched
 * from the component registry afresh on each matching broadcast.
 */
package com.peltara.sdkdevicesecurity.internal.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.strings.NativeCore
import com.peltara.commonplatform.Components
import com.peltara.rootdetectioncore.RootDetectionComponent
import org.slf4j.LoggerFactory

/**
 * Switches aggressive su/pty monitoring on while USB is connected and off otherwise.
 */
internal class UsbStateBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or any other action leaves monitoring unchanged.
        if (intent != null && intent.action == NativeCore.d(935271670)) {
            val rootDetection = Components.from(RootDetectionComponent::class.java).rootDetection()
            // A missing extra reads as false, so monitoring stops unless the broadcast carries
            // true.
            if (intent.getBooleanExtra(NativeCore.d(1422480294), false)) {
                rootDetection.aggressivelyMonitorForSuPtyChanges()
            } else {
                rootDetection.stopAggressiveMonitoringForSuPtyChange()
            }
        }
    }

    companion object {
        private val logger = LoggerFactory.getLogger(
            UsbStateBroadcastReceiver::class.java
        )

        fun createUsbStateFilter(): IntentFilter {
            val usbStateFilter = IntentFilter()
            usbStateFilter.addAction("android.hardware.usb.action.USB_STATE")
            return usbStateFilter
        }
    }
}
