/*
 * Sets up binary acquisition once, under a lock on the acquisition component. It builds
 * acquisition options, produces the acquisition feature, makes sure the newsroom manager has a
 * service, and registers the feature's priority service for ApkProfile deliveries.
 * BinaryAcquisitionStarter.started gates the work, so repeated runs return early, and it is set
 * only after every step finishes without an IOException.
 */
package com.peltara.sdkappsecurity.internal

import com.peltara.acquisition.AcquisitionOptions
import com.peltara.newsroom.investigation.apk.ApkProfile
import com.peltara.sdkappsecurity.internal.acquisition.BinaryAcquisitionStarter
import java.io.IOException

class AcquisitionSetupRunnable(private val component: AppSecurityContext) : Runnable {

    override fun run() {
        val acquisitionComponent = component.acquisitionComponent
        synchronized(acquisitionComponent) {
            // Checked inside the lock, so two runs on the same component cannot both get past it.
            if (BinaryAcquisitionStarter.started) {
                return
            }

            try {
                val acquisitionOptions = AcquisitionOptions.Builder()
                    .acquireOnCellular(true)
                    .acquireOnBattery(true)
                    .maxBytesOnWifi(Long.MAX_VALUE)
                    .build()

                acquisitionComponent.acquisitionFeature =
                    acquisitionComponent.acquisitionProducer.produceWithOptions(acquisitionOptions)

                val newsroomManager = acquisitionComponent.newsroomManager
                // If initialize still leaves the service null, the safe call below skips
                // registration, and started is still set to true.
                if (newsroomManager.newsroomService == null) {
                    newsroomManager.initialize()
                }

                newsroomManager.newsroomService?.registerPaperDeliveryListener(
                    acquisitionComponent.acquisitionFeature.priorityService,
                    ApkProfile::class.java
                )

                BinaryAcquisitionStarter.started = true
            } catch (e: IOException) {
                acquisitionComponent.logger.error("[Binacq] fail to set up acquisition", e)
                acquisitionComponent.stopAcquisition()
            }
        }
    }
}
