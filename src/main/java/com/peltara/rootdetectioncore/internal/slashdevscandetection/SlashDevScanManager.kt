package com.peltara.rootdetectioncore.internal.slashdevscandetection

import android.annotation.SuppressLint
import android.content.Context
import com.peltara.rootdetectioncore.RootDetectionStatus
import com.peltara.rootdetectioncore.internal.RootDetectionRule
import com.peltara.rootdetectioncore.internal.RootDetectionRules
import java.util.concurrent.Executors

/**
 * Manager class for Slash Dev Scan detection.
 *
 * Holds the dependencies used by the scan and publishes the no-detection state
 * on its own executor.
 *
 * @param context The application context used to initialize the publisher.
 */
internal class SlashDevScanManager(context: Context, private val ruleFactory: RootDetectionRules) {
    // Executor service for performing the scan operations.
    private val executor = Executors.newSingleThreadExecutor()

    // Publisher for sending detection results to the detection system.
    private val publisher = SlashDevScanDetectionPublisher(context)

    private val nativeHelper = SlashDevScanNativeHelper()

    /**
     * Queues one scan on the executor service; the scan reads the rule's extended data when it is
     * scheduled.
     */
    fun scheduleScan() {
        val extendedRules = SlashDevScanExtendedRulesManager(
            ruleFactory.getExtendedRules(RootDetectionRule.DetectionType.SLASH_DEV_SCAN_MAGISK)
        )
        executor.submit(SlashDevScanTask(ruleFactory, extendedRules, publisher, nativeHelper))
    }

    /**
     * Clears any Slash Dev Scan detections on the executor service.
     */
    fun publishNoDetection() {
        // The single-thread executor runs these clears one at a time, in the order they are
        // submitted, and off the caller's thread.
        executor.submit {
            publisher.clearDetections(RootDetectionStatus.Category.SLASH_DEV_SCAN_DETECTION, emptySet())
        }
    }

    /**
     * A single scan operation that runs a native check and publishes findings.
     */
    @SuppressLint("VisibleForTests")
    internal class SlashDevScanTask(
        private val ruleFactory: RootDetectionRules,
        val extendedRulesManager: SlashDevScanExtendedRulesManager,
        private val publisher: SlashDevScanDetectionPublisher,
        private val nativeHelper: SlashDevScanNativeHelper
    ) : Runnable {

        override fun run() {
            val rule = ruleFactory.findRule(RootDetectionRule.DetectionType.SLASH_DEV_SCAN_MAGISK)
            // A missing or disabled rule, or an API level outside the configured range, counts as
            // no detection. Earlier findings are cleared rather than left in place.
            if ((rule == null || !rule.enabled) || !extendedRulesManager.isSupportedApiLevel()) {
                publisher.publishDetection(0, null)
                return
            }

            // A null scan result means no finding and ends in the same no-detection publish as the
            // disabled case.
            val result = nativeHelper.scan()
            if (result != null) {
                // Only a finding carries the rule's assessment ID. Every no-finding path publishes
                // 0 with a null result.
                publisher.publishDetection(rule.assessmentId, result)
                return
            }

            publisher.publishDetection(0, null)
        }
    }
}
