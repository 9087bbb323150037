/*
 * Queues smaps-based Zygisk detection work onto a single worker thread created by
 * NamedThreadFactory and reports through a ProcSmapsScanPublisher. submitScan clears the
 * PROC_SMAPS_RSS_SCAN_ZYGISK_DETECTION category with an empty set via reportScanStatus.
 * ProcSmapsScanTask is a Runnable whose run hands everything to the publisher's runScan, which
 * clears the same category and publishes a status for it.
 */
package com.peltara.rootdetectioncore.internal.procsmapsdetection

import android.content.Context
import com.peltara.androidcommons.util.NamedThreadFactory
import com.peltara.rootdetectioncore.RootDetectionStatus
import com.peltara.rootdetectioncore.internal.RootDetectionRules
import org.slf4j.LoggerFactory
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ProcSmapsScanInvestigator(context: Context) {
    private val ruleFactory = RootDetectionRules()
    private val executor: ExecutorService = Executors.newSingleThreadExecutor(
        NamedThreadFactory("ProcSmapsScanDetectionInvestigator")
    )
    private val helper = ProcSmapsScanNativeHelper()
    private val publisher = ProcSmapsScanPublisher(context)

    // Clears the RSS Zygisk detection category on the worker thread.
    fun submitScan() {
        executor.submit(Runnable { reportScanStatus(this) })
    }

    class ProcSmapsScanTask(
        rootDetectionRuleFactory: RootDetectionRules,
        private val procSmapsScanDetectionPublisher: ProcSmapsScanPublisher,
        procSmapsScanNativeHelper: ProcSmapsScanNativeHelper,
    ) : Runnable {
        companion object {
            private val LOG = LoggerFactory.getLogger(ProcSmapsScanTask::class.java)
        }

        /**
         * No rule lookup happens here; running the task always clears and republishes the Zygisk
         * category.
         */
        override fun run() {
            procSmapsScanDetectionPublisher.runScan()
        }
    }

    companion object {
        /**
         * This only clears with an empty set and publishes nothing, unlike runScan, which also
         * calls publishStatus.
         */
        fun reportScanStatus(investigator: ProcSmapsScanInvestigator) {
            investigator.publisher.clearDetections(
                RootDetectionStatus.Category.PROC_SMAPS_RSS_SCAN_ZYGISK_DETECTION,
                emptySet()
            )
        }
    }
}
