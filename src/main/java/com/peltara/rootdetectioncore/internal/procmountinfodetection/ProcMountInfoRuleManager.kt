/*
 * Loads the PROC_MOUNTINFO_SCAN_PEER_GROUP extended rules into the DetectionParams passed in,
 * once, at construction; ProcMountInfoAnalyzer later reads them through config. Rule ID 1 replaces
 * the list of gap rules with those whose API range fits the device. Rule ID 2 replaces the
 * telemetry control, and any other ID is only logged. Rules are applied in the order they are
 * returned, so a later rule with the same ID overrides an earlier one.
 */
package com.peltara.rootdetectioncore.internal.procmountinfodetection

import com.peltara.androidcommons.wrappers.BuildWrapper
import com.peltara.rootdetectioncore.internal.RootDetectionRule
import com.peltara.rootdetectioncore.internal.RootDetectionRules
import org.slf4j.LoggerFactory

private val logger = LoggerFactory.getLogger(ProcMountInfoRuleManager::class.java)

class ProcMountInfoRuleManager(
    rootDetectionRuleFactory: RootDetectionRules,
    private val buildWrapper: BuildWrapper,
    /**
     * Holds the loaded rules and telemetry control params
     */
    val config: DetectionParams,
) {

    init {

        /* process received server rules */
        rootDetectionRuleFactory.getExtendedRules(
            RootDetectionRule.DetectionType.PROC_MOUNTINFO_SCAN_PEER_GROUP
        ).forEach { rule ->
            when (rule.currentRuleId) {
                1 -> {
                    // detection control params rule definition
                    config.rules.clear()

                    val intData = rule.intData
                    // The list was already cleared above, so a rule 1 rejected here leaves no gap
                    // rules at all. Each gap rule takes exactly 8 ints: 16 ints give two rules,
                    // while 12 ints reject the whole definition.
                    if (intData.size % 8 != 0) {
                        // Invalid data in rule
                        logger.error("[root-detection] invalid detection control params rule, ignoring")
                        return@forEach
                    }

                    (intData.indices step 8)
                        .map { index ->
                            intData.slice(index until index + 8)
                        }
                        .map { values ->
                            val minAndroidApiLevel = values[0]
                            val maxAndroidApiLevel = values[1]
                            val minGapSize = values[2]
                            // 0 means no upper limit
                            val maxGapSize = if (values[3] == 0) Int.MAX_VALUE else values[3]
                            val minGapsCount = values[4]
                            val maxGapsCount = if (values[5] == 0) Int.MAX_VALUE else values[5]
                            val minStartMountId = values[6]
                            val maxEndMountId = if (values[7] == 0) Int.MAX_VALUE else values[7]

                            // Example: values 28, 0, 2, 0, 1, 3, 0, 0 on API 30 pass both API
                            // checks. They add a rule for gaps of size 2 up to Int.MAX_VALUE, 1 to
                            // 3 of them, within IDs 0 to Int.MAX_VALUE. On API 27 the same values
                            // are dropped.
                            if (buildWrapper.sdkInt >= minAndroidApiLevel) {
                                val maxApiCheck = maxAndroidApiLevel == 0 // maxAndroidApiLevel == 0 means no upper limit
                                            || buildWrapper.sdkInt <= maxAndroidApiLevel
                                if (maxApiCheck) {
                                    config.rules.add(
                                        MountInfoRecord(
                                            minGapSize, maxGapSize, minGapsCount, maxGapsCount,
                                            minStartMountId, maxEndMountId
                                        )
                                    )
                                }
                            }
                        }
                }
                // Only the first four ints are read. Indexes 0 and 2 become true only when they
                // equal exactly 1, and any other value gives false.
                2 -> {
                    // telemetry control params rule definition
                    config.telemetryControl = MountFlagsRecord(
                        rule.intData[0] == 1,
                        rule.intData[1].toLong(),
                        rule.intData[2] == 1,
                        rule.intData[3].toLong()
                    )
                }
                else -> logger.warn("[root-detection] unknown rule ID ${rule.currentRuleId} found")
            }
        }
    }
}
