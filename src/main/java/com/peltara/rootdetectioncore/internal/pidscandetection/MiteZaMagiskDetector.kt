/*
 * Runs a Magisk-oriented process scan on one named background thread and hands the outcome to a
 * publisher. scheduleScan queues a task that looks up the PID_SCAN_MAGISK rule, asks the native
 * helper whether the check applies, fetches the native result string, splits it into a
 * MiteZaResult and publishes it under the rule's assessment id. Each path that finds nothing
 * publishes id 0 with a null result, which the publisher treats as a clear. publishClearStatus
 * clears the PID scan category without running a scan.
 */
package com.peltara.rootdetectioncore.internal.pidscandetection

import android.content.Context
import com.peltara.androidcommons.util.NamedThreadFactory
import com.peltara.rootdetectioncore.RootDetectionStatus
import com.peltara.rootdetectioncore.internal.RootDetectionRule
import com.peltara.rootdetectioncore.internal.RootDetectionRules
import java.util.concurrent.Executors
import app.strings.NativeCore.decode

class MiteZaMagiskDetector(context: Context, rootDetectionRuleFactory: RootDetectionRules) {
    private val ruleFactory = rootDetectionRuleFactory
    /**
     * A single-thread executor runs scans from repeated scheduleScan calls one after another,
     * never at the same time, so publishes for this category do not interleave.
     */
    private val executor = Executors.newSingleThreadExecutor(NamedThreadFactory("MiteZaMagiskDetectionInvestigator"))
    private val publisher = MiteZaMagiskPublisher(context)
    private val nativeHelper = MiteZaNativeHelper()
    fun scheduleScan() {
        executor.submit(MiteZaMagiskTask(ruleFactory, publisher, nativeHelper))
    }

    class MiteZaMagiskTask(private val ruleFactory: RootDetectionRules, private val publisher: MiteZaMagiskPublisher, private val nativeHelper: MiteZaNativeHelper) : Runnable {
        override fun run() {
            val rule = ruleFactory.findRule(RootDetectionRule.DetectionType.PID_SCAN_MAGISK)
            if (rule == null) {
                publisher.publishResult(0L, null)
                return
            }
            // Because || short-circuits, the native check runs only when the rule is enabled.
            if (!rule.enabled || !nativeHelper.checkMiteZaMagisk()) {
                publisher.publishResult(0L, null)
                return
            }
            val miteZaMagiskResult = nativeHelper.getMiteZaMagiskResult()
            if (miteZaMagiskResult != null) {
                // The native result is split at the first separator into two parts
                val separator = decode(1141931511)
                // Both parts are split at the first occurrence of the separator, so any later
                // occurrence stays inside the suffix, which begins one character past that index.
                val prefix = miteZaMagiskResult.substring(0, miteZaMagiskResult.indexOf(separator))
                val suffix = miteZaMagiskResult.substring(miteZaMagiskResult.indexOf(separator) + 1, miteZaMagiskResult.length)
                val scanResult = MiteZaResult(prefix, suffix)
                publisher.publishResult(rule.assessmentId, scanResult)
            } else {
                publisher.publishResult(0L, null)
            }
        }
    }

    companion object {
        @JvmStatic
        fun publishClearStatus(detector: MiteZaMagiskDetector) {
            detector.publisher.clearDetections(RootDetectionStatus.Category.PID_SCAN_DETECTION, emptySet<Long>())
        }
    }
}
