package com.peltara.sdkdevicesecurity.internal

import com.peltara.androidcommons.AndroidCommonsComponent
import com.peltara.androidcommons.util.ComponentUtils
import com.peltara.androidcommons.util.NetworkChecker
import com.peltara.commonplatform.AndroidComponent
import com.peltara.commonplatform.Components
import com.peltara.rootdetectioncore.RootDetection
import com.peltara.rootdetectioncore.RootDetectionComponent
import com.peltara.rootdetectioncore.RootDetectionStatus
import com.peltara.sdkcoresecurity.CoreSecurityComponent
import com.peltara.sdkcoresecurity.internal.SdkMode
import com.peltara.sdkdevicesecurity.SdkDeviceSecurityStatus
import com.peltara.sdkdevicesecurity.internal.receiver.UsbStateBroadcastReceiver
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.util.concurrent.atomic.AtomicBoolean

/**
 * This class controls the execution of root detection scans
 * defining Advanced vs Quick mode via listener usage and in response
 * to status change events
 */
internal class RootDetectionController {
    private val context = Components.from(AndroidComponent::class.java).context()
    @JvmField
    val rootDetection: RootDetection = Components.from(RootDetectionComponent::class.java).rootDetection()
    private val enablementGroup = Components.from(CoreSecurityComponent::class.java).sdkSecurityEnablementGroup()
    val sdkMode = Components.from(CoreSecurityComponent::class.java).sdkMode()
    private val backgroundActivityChecker =
        Components.from(AndroidCommonsComponent::class.java).backgroundActivityChecker()
    private val componentUtils: ComponentUtils = ComponentUtils(context)
    private val scanNotifier = DeviceSecurityCallbacks()
    val threatNotifier = SdkDeviceSecurityThreatNotifier()
    /**
     * Note the pairing in the listener: scanTracker results drive reportAdvancedScan, and
     * advancedScanTracker results drive reportDeviceScan.
     */
    @JvmField
    val scanTracker = RootDetectionTracker(enablementGroup, sdkMode, false)
    @JvmField
    val advancedScanTracker = RootDetectionTracker(enablementGroup, sdkMode, true)
    private val networkChecker: NetworkChecker = NetworkChecker(context)

    /**
     * Reports the device scan result to the SDK. In Enterprise mode the result is reported once all categories
     * are detected. In all other modes a failing or complete first result is reported, and afterwards only
     * changes of the result are reported.
     *
     * @param deviceScanResult true if the device scan completes without detection, false on detection
     */
    fun reportDeviceScan(deviceScanResult: Boolean, guid: String?, detectedAt: Long) {
        if (advancedScanTracker.allCategoriesDetected()) {
            log.debug("[sdk-device-security] All categories detected for device scan. Done waiting")
        } else {
            log.debug(
                "[sdk-device-security] Still waiting for Root Detection Categories: {}",
                advancedScanTracker.undetectedCategories
            )
        }
        // In Enterprise mode, per-status results and guids are ignored. Success with a null guid
        // is reported on every call made once all categories are recorded, until startScan resets
        // the trackers.
        if (SdkMode.ENTERPRISE == sdkMode) { // Enterprise mode
            if (advancedScanTracker.allCategoriesDetected()) {
                notifyDeviceScanComplete(true, null, detectedAt)
            }
        } else { // All other modes except Enterprise mode
            // notifyDeviceScanComplete sets this flag, and only startScan clears it. Once it is
            // set, outside Enterprise mode only a change of the result is reported.
            if (!deviceScanComplete || deviceScanResult != RootDetectionController.deviceScanResult) { // Device scan not reported yet, or result changed
                if (RootDetectionController.deviceScanResult == null) { // No device scan result reported yet
                    // A detection (false) is reported at once. A clean result waits until all
                    // categories are recorded. For example, two clean results with one category
                    // still pending report nothing.
                    if (!deviceScanResult || advancedScanTracker.allCategoriesDetected()) {

                        notifyDeviceScanComplete(deviceScanResult, guid, detectedAt)
                    }
                } else if (deviceScanResult != RootDetectionController.deviceScanResult) {
                    notifyDeviceScanComplete(deviceScanResult, guid, detectedAt)
                }
            }
        }
    }

    /**
     * Both fields are set before the callback. A true result maps to severity NONE and false maps
     * to HIGH.
     */
    private fun notifyDeviceScanComplete(deviceScanResult: Boolean, guid: String?, detectedAt: Long) {
        deviceScanComplete = true
        RootDetectionController.deviceScanResult = deviceScanResult
        scanNotifier.requireInstance().onDeviceScanComplete(
            SecurityStatusSnapshot(
                deviceScanResult,
                if (deviceScanResult) SdkDeviceSecurityStatus.Severity.NONE else SdkDeviceSecurityStatus.Severity.HIGH,
                guid,
                detectedAt
            )
        )
    }

    /**
     * Reports the advanced scan result to the SDK. In Enterprise mode the result is reported once all categories
     * are detected. In all other modes a failing or complete first result is reported, and afterwards only
     * changes of the result are reported.
     * @param advancedScanResults true if the advanced scan completes without detection, false on detection
     */
    fun reportAdvancedScan(advancedScanResults: Boolean, guid: String?, detectedAt: Long) {
        if (scanTracker.allCategoriesDetected()) {
            log.debug("[sdk-device-security] All categories detected for advanced scan. Done waiting")
        } else {
            log.debug(
                "[sdk-device-security] Still waiting for Root Detection Categories: {}",
                scanTracker.undetectedCategories
            )
        }

        // In Enterprise mode, success with a null guid is reported on every call made once
        // scanTracker has all categories.
        if (SdkMode.ENTERPRISE == sdkMode) { // Enterprise mode
            if (scanTracker.allCategoriesDetected()) {
                notifyAdvancedScanComplete(true, null, detectedAt)
            }
        } else { //All other modes except Enterprise mode
            // Null means nothing has been reported this scan. There is no completion flag, so
            // every later change is reported again: false, true, false gives three callbacks.
            if (advancedScanResult == null) {
                if (!advancedScanResults || scanTracker.allCategoriesDetected()) {
                    notifyAdvancedScanComplete(advancedScanResults, guid, detectedAt)
                }
            } else if (advancedScanResults != advancedScanResult) {
                notifyAdvancedScanComplete(advancedScanResults, guid, detectedAt)
            }
        }
    }

    private fun notifyAdvancedScanComplete(advancedScanResults: Boolean, guid: String?, detectedAt: Long) {
        advancedScanResult = advancedScanResults
        scanNotifier.requireInstance().onAdvancedDeviceScanComplete(
            SecurityStatusSnapshot(
                advancedScanResults,
                if (advancedScanResults) SdkDeviceSecurityStatus.Severity.NONE else SdkDeviceSecurityStatus.Severity.HIGH,
                guid,
                detectedAt
            )
        )
    }

    /**
     * Starts the root detection scans unless a scan is already in progress.
     * @param isOnDemand true for an on-demand scan, which skips the scheduled and trigger based detections
     */
    fun startScan(isOnDemand: Boolean) {
        // Only the caller that flips false to true proceeds. The listener clears the flag once
        // both trackers have all categories.
        if (!scanInProgress.compareAndSet(false, true)) {
            log.info("[sdk-device-security] Scan is already in progress. Ignoring this startScan call.")
            return
        }
        // The listener logs each published status relative to this time.
        scanStartTime = System.currentTimeMillis()

        log.info("[sdk-device-security] RootDetectionController startScan called. isOnDemand: $isOnDemand")
        // Trackers and reported results are reset before any detection starts. Otherwise statuses
        // from this scan would mix with the previous scan's state.
        scanTracker.resetResults()
        advancedScanTracker.resetResults()
        deviceScanComplete = false
        deviceScanResult = null
        advancedScanResult = null


        if (isOnDemand) {
            // On demand, on-device manifest detection runs only when manifest telemetry is off.
            if (!enablementGroup.shouldSendManifestTelemetry()) {  // On device manifest verification enablement control
                rootDetection.startOnDeviceManifestRootDetection()
            }
        } else {
            if (enablementGroup.shouldSendManifestTelemetry()) { // Remote manifest verification enablement control
                rootDetection.scheduleRemoteManifestRootDetection()
                // When offline, the three manifest categories are added to scanTracker's enabled
                // set, and on-device manifest detection also runs.
                if (!networkChecker.isNetworkAvailable) {
                    scanTracker.enabledCategories.add(RootDetectionStatus.Category.NEWSROOM_FILE)
                    scanTracker.enabledCategories.add(RootDetectionStatus.Category.NEWSROOM_CONFIGURATION)
                    scanTracker.enabledCategories.add(RootDetectionStatus.Category.NEWSROOM_LIBRARY)
                    rootDetection.startOnDeviceManifestRootDetection()
                }
            } else {
                rootDetection.startOnDeviceManifestRootDetection()
            }

            if (enablementGroup.shouldEnableFsmBasedRootDetection()) {
                rootDetection.enableFSMRootDetectionTriggers()
            }

            if (enablementGroup.shouldSchedulePeriodicRootDetection()) { // Periodic as opposed to single execution enablement control
                rootDetection.scheduleSelinuxRootDetection()
                rootDetection.scheduleUdsRootDetection()
                rootDetection.scheduleSuPtyScanRootDetection()
            }
        }

        // Trigger checks that are common across all configurations
        rootDetection.startQuickObriNoScanRootDetection()
        rootDetection.startObriNoScanRootDetection()
        rootDetection.startMiteZaRootDetection()
        // Quick detection is skipped in Enterprise mode. Every other call below runs in all modes.
        if (sdkMode != SdkMode.ENTERPRISE) {
            // This call is not applicable for Enterprise mode. Kept as is for all other modes.
            rootDetection.startQuickRootDetection()
        }
        rootDetection.startProcSmapsScanRootDetection()
        rootDetection.startSelinuxRootDetection()
        rootDetection.startUdsRootDetection()
        rootDetection.startSuPtyScanRootDetection()
        rootDetection.startSlashDevScanRootDetection()
        rootDetection.startRalveTixRootDetection()
        rootDetection.startProcMemScanRootDetection()
        rootDetection.startProcAttrPrevScanRootDetection()
        rootDetection.startProcMountScanRootDetection()
        rootDetection.startProcMountInfoScanPeerGroupRootDetection()
    }

    /**
     * Unregisters the USB state receiver, or disables its manifest component when background activity is allowed.
     */
    fun disableUsbReceiver() {
        // With background activity disabled, the receiver is registered at runtime. Otherwise the
        // manifest component is toggled instead.
        if (backgroundActivityChecker.isBackgroundActivityDisabled) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. That exception is swallowed here.
            try {
                usbStateReceiver?.let {
                    context.unregisterReceiver(it)
                }
                usbStateReceiver = null
            } catch (ex: IllegalArgumentException) {
                // Receiver was not registered
            }
        } else {
            componentUtils.setEnableComponent(UsbStateBroadcastReceiver::class.java, false)
        }
    }

    /**
     * Registers the USB state receiver, or enables its manifest component when background activity is allowed.
     */
    fun enableUsbReceiver() {
        if (backgroundActivityChecker.isBackgroundActivityDisabled) {
            // The new receiver replaces any stored one. It is kept in the companion so any
            // controller instance can unregister it.
            val usbStateReceiverTemp = UsbStateBroadcastReceiver()
            usbStateReceiver = usbStateReceiverTemp
            context.registerReceiver(usbStateReceiverTemp, UsbStateBroadcastReceiver.createUsbStateFilter())
            log.debug(
                "[sdk-device-security] starting USB state broadcast receiver with filter " +
                        "${if (usbStateReceiver != null) UsbStateBroadcastReceiver.createUsbStateFilter() else null}"
            )
        } else {
            componentUtils.setEnableComponent(UsbStateBroadcastReceiver::class.java, true)
        }
    }

    companion object {
        /**
         * The companion state is shared by all controller instances. Scan state is reset only by
         * startScan.
         */
        private var usbStateReceiver: UsbStateBroadcastReceiver? = null
        val log: Logger = LoggerFactory.getLogger(RootDetectionController::class.java)
        @JvmField
        var listener: DeviceSecurityRootDetectionListener? = null

        @JvmField
        var deviceScanComplete = false

        /**
         * Null until a device scan result is reported in the current scan.
         */
        private var deviceScanResult: Boolean? = null

        private var advancedScanResult: Boolean? = null

        private var scanStartTime: Long = 0

        @JvmField
        val scanInProgress = AtomicBoolean(false)
    }

    /**
     * Read only access to the scan state for the root detection listener.
     */
    internal object ScanState {
        // Time of when startScan() was initiated
        fun getScanStartTime(): Long {
            return scanStartTime
        }

        // Scan in progress
        fun getScanInProgress(): AtomicBoolean {
            return scanInProgress
        }

    }
}
