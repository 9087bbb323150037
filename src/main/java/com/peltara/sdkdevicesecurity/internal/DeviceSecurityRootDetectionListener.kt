/*
 * Routes each root detection status by category to one of the controller's two trackers and its
 * report method, then clears the shared scan-in-progress flag once both trackers have seen all
 * their categories. Threat data goes to the controller's main-thread listener; command-based
 * results are ignored.
 */
package com.peltara.sdkdevicesecurity.internal

import com.peltara.rootdetectioncore.RootDetectionListener
import com.peltara.rootdetectioncore.RootDetectionStatus
import com.peltara.threatcore.model.OsThreatData
import app.strings.H_2

/**
 * Listener for SDK generated root detection data
 * @property controller SDK Root Detection Controller
 */
internal class DeviceSecurityRootDetectionListener constructor(private val controller: RootDetectionController) :
    RootDetectionListener {

    override fun onCommandBasedRootDetection(status: Boolean) {
        // No-op.
    }

    override fun onPublish(status: RootDetectionStatus) {
        RootDetectionController.log.info("${H_2.d(1872420632)}$status${H_2.d(1812800923)}${System.currentTimeMillis() - RootDetectionController.ScanState.getScanStartTime()}${H_2.d(
            1675108745
        )}")
        // Mode categories go to advancedScanTracker and reportDeviceScan, default categories to
        // scanTracker and reportAdvancedScan; a category in both lists takes only the first
        // branch, and one in neither is not recorded, though the completion check below still
        // runs.
        if (RootDetectionTracker.categoriesForMode(controller.sdkMode).contains(status.category)) {
            controller.advancedScanTracker.recordStatus(status)
            controller.reportDeviceScan(
                        status.aggregateSecure,
                        status.guid,
                        status.detectedAt)
        } else if (controller.scanTracker.defaultCategories().contains(status.category)) {
            controller.scanTracker.recordStatus(status)
            controller.reportAdvancedScan(status.aggregateSecure, status.guid, status.detectedAt)
        }
        RootDetectionController.log.info("${H_2.d(1502042146)}${controller.advancedScanTracker.allCategoriesDetected()}${H_2.d(89409045)}${controller.scanTracker.allCategoriesDetected()}")
        if (controller.advancedScanTracker.allCategoriesDetected() && controller.scanTracker.allCategoriesDetected()) {
            RootDetectionController.log.info(H_2.d(1940786057))
            // While this flag stays set, startScan returns early at its compareAndSet; clearing it
            // lets the next scan start.
            RootDetectionController.ScanState.getScanInProgress().set(false)
        }
    }

    override fun onThreatStateChange(data: OsThreatData) {
        controller.threatNotifier.mainThreadListener.onThreatStateChange(data)
    }

}
