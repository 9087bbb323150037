/*
 * Holds what acquisition setup needs, taken from the Components registry at construction, plus an
 * acquisition feature that is assigned later. It can stop acquisition by closing that feature. The
 * shared started flag records whether setup has finished.
 */
package com.peltara.sdkappsecurity.internal.acquisition

import com.peltara.acquisition.AcquisitionFeature
import com.peltara.androidcommons.util.FileUtils
import com.peltara.commonplatform.AndroidComponent
import com.peltara.commonplatform.Components
import com.peltara.manifestmanagercore.ManifestComponent
import com.peltara.manifestmanagercore.NewsroomManager
import org.slf4j.Logger
import org.slf4j.LoggerFactory

internal class BinaryAcquisitionStarter {
    companion object {
        /**
         * Kept in the companion and marked volatile, so every instance and every thread reads one
         * flag.
         */
        @Volatile
        var started = false
    }

    val newsroomManager: NewsroomManager
    val acquisitionProducer: AcquisitionFeature.Producer
    val logger: Logger = LoggerFactory.getLogger(BinaryAcquisitionStarter::class.java)
    lateinit var acquisitionFeature: AcquisitionFeature

    init {
        val androidContext = Components.from(AndroidComponent::class.java).context()
        newsroomManager = Components.from(ManifestComponent::class.java).newsroomManager()

        acquisitionProducer = AcquisitionFeature.Producer(androidContext)
    }

    /**
     * Does nothing unless started is true; otherwise it closes the feature and clears the flag, so
     * setup can run again.
     */
    @Synchronized
    fun stopAcquisition() {
        if (started) {
            logger.debug("[Binacq] closing acquisition")
            FileUtils.closeQuietly(acquisitionFeature)
            started = false
        }
    }
}
