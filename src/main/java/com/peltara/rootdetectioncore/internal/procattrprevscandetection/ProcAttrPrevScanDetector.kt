/*
 * Looks for a marker string in the lines a scan context returns for the current process id and
 * publishes the first matching line as a Zygisk finding. scheduleScan queues a task on a
 * single-thread executor, so scans never overlap. The task checks the PROC_ATTR_PREV_SCAN_ZYGISK
 * rule, scans, and publishes under the rule's assessment id on a match, or with id 0 and null when
 * the rule is missing or disabled or nothing matches. publishClearStatus clears the category
 * directly.
 */
package com.peltara.rootdetectioncore.internal.procattrprevscandetection

import android.content.Context
import com.peltara.rootdetectioncore.RootDetectionStatus
import com.peltara.rootdetectioncore.internal.RootDetectionRule
import com.peltara.rootdetectioncore.internal.RootDetectionRules
import java.util.concurrent.Executors
import app.strings.NativeCore.decode

class ProcAttrPrevScanDetector(context: Context) {
    private val ruleFactory = RootDetectionRules()
    private val executor = Executors.newSingleThreadExecutor()
    private val publisher = ProcAttrPrevScanPublisher(context)
    private val scanner = ProcAttrPrevScanContext(0)

    fun scheduleScan() {
        executor.submit(ProcAttrPrevScanTask(ruleFactory, publisher, scanner))
    }

    class ProcAttrPrevScanTask(private val ruleFactory: RootDetectionRules, private val publisher: ProcAttrPrevScanPublisher, private val scanner: ProcAttrPrevScanContext) : Runnable {
        override fun run() {
            val rule = ruleFactory.findRule(RootDetectionRule.DetectionType.PROC_ATTR_PREV_SCAN_ZYGISK)
            if (rule == null) {
                publisher.publishResult(0L, null)
                return
            }
            if (!rule.enabled) {
                publisher.publishResult(0L, null)
                return
            }
            // The scan context supplies both the current process id and the scanner used to read
            // lines for it.
            val myPid = scanner.processUtils.getMyPid()
            val lines = scanner.scanner.scan(myPid)
            // Only the first line that contains the marker is kept, and the whole line becomes the
            // entry's process name; an empty list of lines leads to a clear.
            var found: ZygiskProcessEntry? = null
            for (line in lines) {
                if (line.contains(decode(1404765186))) {
                    found = ZygiskProcessEntry(line)
                    break
                }
            }
            if (found != null) {
                publisher.publishResult(rule.assessmentId, found)
            } else {
                publisher.publishResult(0L, null)
            }
        }
    }

    companion object {
        @JvmStatic
        fun publishClearStatus(detector: ProcAttrPrevScanDetector) {
            detector.publisher.clearDetections(RootDetectionStatus.Category.PROC_ATTR_PREV_SCAN_DETECTION, emptySet<Long>())
        }
    }
}
