package com.peltara.rootdetectioncore.internal.suptyscandetection

import com.peltara.rootdetectioncore.RootDetectionStatus
import com.peltara.rootdetectioncore.internal.RootDetectionRule
import com.peltara.rootdetectioncore.internal.RootDetectionRules
import java.util.concurrent.ExecutorService
import app.strings.H_2

/**
 * Manager class for SU PTY Scan detection, responsible for executing scans.
 *
 * This manager is responsible for:
 * 1. Submitting the detection scan to its executor service.
 * 2. Executing the native scan, check results and publish if detection occurred.
 */
internal class SuPtyScanDetectionManager(
    private val ruleFactory: RootDetectionRules,
    private val executor: ExecutorService,
    private val publisher: SuPtyScanDetector,
    private val nativeHelper: SuPtyScanNativeHelper
) {

    /**
     * Triggers a single scan of the device.
     * This method submits a `SuPtyScanTask` to the executor service for execution.
     */
    fun triggerScan() {
        // Returns at once. The rule check, the native scan and the report all run on the
        // executor's thread.
        executor.submit(SuPtyScanTask(ruleFactory, publisher, nativeHelper))
    }

    /**
     * Clients can continually call this method within their scheduled tasks.
     * The publisher deduplicates detections and handles state changes internally.
     */
    fun reportNoDetection() {
        // This goes through the same executor as scans. With the single-thread executor the
        // provider supplies, a clear never overlaps a running scan.
        executor.submit {
            publisher.clearDetections(RootDetectionStatus.Category.SU_PTY_SCAN_DETECTION, emptySet())
        }
    }

    /**
     * A single scan operation that runs a native check and publishes findings.
     */
    internal class SuPtyScanTask(
        private val ruleFactory: RootDetectionRules,
        private val publisher: SuPtyScanDetector,
        private val nativeHelper: SuPtyScanNativeHelper
    ) : Runnable {

        override fun run() {
            // Determine if this mechanism must be used
            val rule = ruleFactory.findRule(RootDetectionRule.DetectionType.SU_PTY_SCAN_MAGISK)
            // A missing or disabled rule reports no detection, so earlier findings are cleared.
            if (rule == null || !rule.enabled) {
                publisher.reportSuPtyScan(0, null)
                return
            }

            val rawData = nativeHelper.scan()
            if (rawData != null) {
                // Split the string at the delimiter
                val delimiterIndex = rawData.indexOf(H_2.d(949775320))
                val prefix = rawData.substring(0, delimiterIndex)
                val suffix = rawData.substring(delimiterIndex + 1)

                // report the detection
                publisher.reportSuPtyScan(rule.assessmentId, SuPtyScanResult(prefix, suffix))
                return
            }

            // report the no-detection
            publisher.reportSuPtyScan(0, null)
        }
    }
}
