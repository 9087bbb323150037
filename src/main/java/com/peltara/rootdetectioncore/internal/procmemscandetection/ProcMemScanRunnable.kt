/*
 * Runs one proc-mem-scan check for a fixed detection type: it looks up the type's rule and asks
 * the scanner for a result only when that rule exists and is enabled.
 */
package com.peltara.rootdetectioncore.internal.procmemscandetection

import com.peltara.rootdetectioncore.internal.RootDetectionRule.DetectionType
import com.peltara.rootdetectioncore.internal.RootDetectionRules
import org.slf4j.Logger
import org.slf4j.LoggerFactory

internal class ProcMemScanRunnable(
    private val detectionType: DetectionType,
    private val scanner: ProcMemScanSource,
    private val rootDetectionRuleFactory: RootDetectionRules,
    private val procMemScanDetectionPublisher: ProcMemScanDetectionPublisher
) : Runnable {

    override fun run() {
        // Three paths end in the null publish with assessment 0: no rule, a disabled rule, or a
        // scanner that returns null. So each run makes exactly one publishDetection call, either a
        // detection or a cleared, empty status.
        rootDetectionRuleFactory.findRule(detectionType)?.let { rule ->
            if (rule.enabled) {
                scanner.getScanResult()?.let { scanResult ->
                    procMemScanDetectionPublisher.publishDetection(detectionType, rule.assessmentId, scanResult)
                } ?: run {
                    procMemScanDetectionPublisher.publishDetection(detectionType, 0, null)
                }
            } else {
                procMemScanDetectionPublisher.publishDetection(detectionType, 0, null)
            }
        } ?: run {
            procMemScanDetectionPublisher.publishDetection(detectionType, 0, null)
        }
    }

    companion object {

        private val logger: Logger = LoggerFactory.getLogger(ProcMemScanRunnable::class.java)
    }
}
