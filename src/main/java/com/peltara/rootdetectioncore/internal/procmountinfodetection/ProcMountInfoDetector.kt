/*
 * Runs mount-info peer group detection work on one background thread and reports outcomes through
 * a ProcMountInfoPublisher. submitScan queues a task that clears the
 * PROC_MOUNTINFO_SCAN_PEER_GROUP_DETECTION category with an empty set. ProcMountInfoScanTask looks
 * up the peer group rule and scans only when that rule exists and is enabled. It then publishes
 * either the rule's assessment id with the scan result, or zero with null.
 */
package com.peltara.rootdetectioncore.internal.procmountinfodetection

import android.content.Context
import com.peltara.rootdetectioncore.RootDetectionStatus
import com.peltara.rootdetectioncore.internal.RootDetectionRule
import com.peltara.rootdetectioncore.internal.RootDetectionRules
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ProcMountInfoDetector(context: Context) {
    private val ruleFactory = RootDetectionRules()
    /**
     * A single-thread executor runs submitted work one task at a time, in the order it was
     * submitted.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val publisher = ProcMountInfoPublisher(context)

    // Clears the peer group detection category on the worker thread.
    fun submitScan() {
        executor.submit(Runnable { reportScanStatus(this) })
    }

    class ProcMountInfoScanTask(
        private val rootDetectionRuleFactory: RootDetectionRules,
        private val procMountInfoScanDetectionPublisher: ProcMountInfoPublisher,
        private val procMountInfoPeerGroupScanner: ProcMountInfoAnalyzer
    ) : Runnable {
        override fun run() {
            val currentRule =
                rootDetectionRuleFactory.findRule(RootDetectionRule.DetectionType.PROC_MOUNTINFO_SCAN_PEER_GROUP)

            // A missing rule, a disabled rule and a scan that returns null all end the same way:
            // assessment id 0 with no result.
            if (
                currentRule != null &&
                currentRule.enabled
            ) {
                val result = procMountInfoPeerGroupScanner.scanPeerGroups()
                if (result != null) {
                    procMountInfoScanDetectionPublisher.reportScanResult(currentRule.assessmentId, result)
                } else {
                    procMountInfoScanDetectionPublisher.reportScanResult(0, null)
                }
            } else {
                procMountInfoScanDetectionPublisher.reportScanResult(0, null)
            }
        }
    }
    companion object {
        fun reportScanStatus(investigator: ProcMountInfoDetector) {
            investigator.publisher.clearDetections(
                RootDetectionStatus.Category.PROC_MOUNTINFO_SCAN_PEER_GROUP_DETECTION,
                emptySet()
            )
        }
    }
}
