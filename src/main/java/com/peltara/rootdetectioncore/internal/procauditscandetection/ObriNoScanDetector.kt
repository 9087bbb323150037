/*
 * Runs proc audit scans on a single-thread executor, so scans and resets run one at a time in the
 * order they are queued. scheduleScan parses the Magisk extended rules into
 * ObriNoScanExtendedRules and queues a ScanTask. The task checks the Magisk and KernelSU rules and
 * the device's SDK range, runs ObriNoRootScanner.detect with the parsed settings, and hands the
 * outcome to the shared ObriNoScanPublisher. scheduleAsyncScan queues a call that clears the
 * publisher's detections for its category. The publisher and scanner are built once per detector
 * and shared by every queued task.
 */
package com.peltara.rootdetectioncore.internal.procauditscandetection

import android.content.Context
import com.peltara.androidcommons.util.ThreadUtils
import com.peltara.rootdetectioncore.internal.RootDetectionRule
import com.peltara.rootdetectioncore.internal.RootDetectionRules
import org.slf4j.LoggerFactory
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import app.strings.H_2

/**
 * Runs proc audit scans for Magisk and KernelSU on a single background thread and publishes the results.
 */
internal class ObriNoScanDetector(
    context: Context,
    private val rootDetectionRuleFactory: RootDetectionRules, quickScan: Boolean
) {
    /**
     * One worker keeps tasks sequential, so a reset queued after a scan runs only after that scan
     * has published.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val logFetcher: ObriNoRootScanner
    private val publisher: ObriNoScanPublisher

    init {
        // quickScan reaches both the publisher and the scanner; the publisher uses it to pick
        // which status category it reports under.
        publisher = ObriNoScanPublisher(context, quickScan)
        logFetcher = ObriNoRootScanner(ThreadUtils(), ObriNoScanNativeHelper(), quickScan)
    }

    /**
     * Schedules a scan; it only runs if the Magisk or KernelSU rule is enabled and the device is supported.
     */
    fun scheduleScan() {

        // Extended rules are read only for the Magisk detection type, and the same parsed settings
        // are used when only the KernelSU rule is enabled.
        val magiskRule = rootDetectionRuleFactory.getExtendedRules(RootDetectionRule.DetectionType.PROC_AUDIT_SCAN_MAGISK)
        // Parsing runs on the calling thread, so in debug builds an invalid rule throws here,
        // before anything is queued.
        val proAuditScanExtendedRules = ObriNoScanExtendedRules(magiskRule)
        executor.submit(
            ScanTask(
                rootDetectionRuleFactory,
                publisher,
                logFetcher,
                proAuditScanExtendedRules
            )
        )
    }

    fun scheduleAsyncScan() {
        // Going through the executor orders the clear after any scan already queued.
        executor.submit(Runnable { resetStatus(this) })
    }

    companion object {

        val logger = LoggerFactory.getLogger(ObriNoScanDetector::class.java)

        /**
         * Makes the same clearDetections call, with the category and an empty id set, that the
         * publisher makes for a result with no log.
         */
        fun resetStatus(publisher: ObriNoScanDetector) {
            publisher.publisher.clearDetections(publisher.publisher.categoryProvider.value, emptySet())
        }
    }

    class ScanTask(
        private val rootDetectionRuleFactory: RootDetectionRules,
        private val obriNoScanDetectionPublisher: ObriNoScanPublisher,
        private val obriNoScanLogFetcher: ObriNoRootScanner,
        private val obriNoScanExtendedRulesManager: ObriNoScanExtendedRules,
    ) :
        Runnable {

        /**
         * Rules are looked up again inside the task, so the enabled flags are those in effect when
         * the task runs, not when it was queued.
         */
        override fun run() {
            val magiskRule = rootDetectionRuleFactory.findRule(RootDetectionRule.DetectionType.PROC_AUDIT_SCAN_MAGISK)
            val kernelSuRule = rootDetectionRuleFactory.findRule(RootDetectionRule.DetectionType.PROC_AUDIT_SCAN_KERNEL_SU)
            // A scan needs at least one of the two rules to exist and be enabled, and the SDK
            // range to allow it; otherwise a null result is published, which clears the category.
            if ((magiskRule != null && magiskRule.enabled || kernelSuRule != null && kernelSuRule.enabled)
                && obriNoScanExtendedRulesManager.isSupportedOnDevice()
            ) {
                val shouldScanMagisk = magiskRule != null && magiskRule.enabled
                val shouldScanKernelSu = kernelSuRule != null && kernelSuRule.enabled
                // The parameters are positional, with the max active PID before the min active
                // PID.
                val result = obriNoScanLogFetcher.detect(
                    ObriNoScanParams(
                        obriNoScanExtendedRulesManager.maxActivePid,
                        obriNoScanExtendedRulesManager.minActivePid,
                        obriNoScanExtendedRulesManager.scanInterval,
                        obriNoScanExtendedRulesManager.shouldFullScan,
                        obriNoScanExtendedRulesManager.minScanInterval
                    ),
                    shouldScanMagisk,
                    shouldScanKernelSu
                )
                logger.debug("ObriNoScan result: $result")
                // An empty audit log counts as no detection.
                if (result.hasAuditLog()) {
                    // A result is published under the rule for the reported manager only if that
                    // rule is enabled; for example, Magisk enabled, KernelSU disabled and a KSU
                    // result gives an error log and a null publish.
                    when (result.type) {
                        RootManagerType.MAGISK -> {
                            if (magiskRule != null && magiskRule.enabled) {
                                obriNoScanDetectionPublisher.publishScanResult(magiskRule.assessmentId, result)
                            } else {
                                logger.error(H_2.d(385031900))
                                obriNoScanDetectionPublisher.publishScanResult(0, null)
                            }
                        }
                        RootManagerType.KSU -> {
                            if (kernelSuRule != null && kernelSuRule.enabled) {
                                obriNoScanDetectionPublisher.publishScanResult(kernelSuRule.assessmentId, result)
                            } else {
                                logger.error(H_2.d(309552809))
                                obriNoScanDetectionPublisher.publishScanResult(0, null)
                            }
                        }
                        else -> {
                            // Any other manager type has its log written at debug level and is
                            // published as no detection.
                            logger.debug(H_2.d(1111074896) + result.auditLog)
                            obriNoScanDetectionPublisher.publishScanResult(0, null)
                        }
                    }
                } else {
                    obriNoScanDetectionPublisher.publishScanResult(0, null)
                }

            } else {
                obriNoScanDetectionPublisher.publishScanResult(0, null)
            }
        }
    }
}
