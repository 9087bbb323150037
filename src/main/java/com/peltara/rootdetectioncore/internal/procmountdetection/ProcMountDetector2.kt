/*
 * Runs the KernelSU proc mount scan on one background thread and hands the outcome to
 * ProcMountScanPublisher. scheduleScan queues two jobs on the same single-thread executor: a clear
 * of the PROC_MOUNT_SCAN_KERNEL_SU detections, then ProcMountScanTask. Because of that queue, the
 * clear always finishes before the scan starts. The task reports a result with the rule's
 * assessment ID, or 0L and null when there is nothing to report.
 */
package com.peltara.rootdetectioncore.internal.procmountdetection

import android.content.Context
import com.peltara.rootdetectioncore.RootDetectionStatus
import com.peltara.rootdetectioncore.internal.RootDetectionRule
import com.peltara.rootdetectioncore.internal.RootDetectionRules
import java.util.concurrent.Executors

/**
 * Proc mount scan for KernelSU.
 */
internal class ProcMountDetector2(
    context: Context,
) {

    private val ruleFactory = RootDetectionRules()
    /**
     * One worker thread, so submitted jobs run one at a time in the order they were submitted.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private val publisher = ProcMountScanPublisher(context)
    private val scanner = ProcMountDetector()

    fun scheduleScan() {
        executor.submit(Runnable {
            publisher.clearDetections(RootDetectionStatus.Category.PROC_MOUNT_SCAN_KERNEL_SU, emptySet())
        })
        executor.submit(ProcMountScanTask(ruleFactory, publisher, scanner))
    }

    class ProcMountScanTask(
        private val rootDetectionRuleFactory: RootDetectionRules,
        private val procMountScanDetectionPublisher: ProcMountScanPublisher,
        private val kernelSUContextScanner: ProcMountDetector,
    ) : Runnable {
        override fun run() {
            val rule = rootDetectionRuleFactory.findRule(RootDetectionRule.DetectionType.PROC_MOUNT_SCAN_KERNEL_SU)
            // A missing rule (null) and a disabled rule both skip the scan and fall through to the
            // null report below.
            if (rule?.enabled == true) {
                val scanOutput = kernelSUContextScanner.scanner.scanMounts(
                    String(ProcMountDetector.suMarkers)
                )
                val scanResult = scanOutput?.let(::ProcMountScanResult)

                if (scanResult != null) {
                    procMountScanDetectionPublisher.reportScanResult(rule.assessmentId, scanResult)
                    return
                }
            }

            // Reached when the rule is missing or disabled, or when the scan gave null. The
            // publisher treats a null result as a clear.
            procMountScanDetectionPublisher.reportScanResult(0L, null)
        }
    }
}
