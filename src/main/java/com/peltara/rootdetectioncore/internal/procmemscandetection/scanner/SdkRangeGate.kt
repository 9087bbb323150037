package com.peltara.rootdetectioncore.internal.procmemscandetection.scanner

import app.strings.NativeCore
import com.peltara.androidcommons.AndroidCommonsComponent
import com.peltara.commonplatform.Components
import com.peltara.rootdetectioncore.internal.RootDetectionRule
import com.peltara.rootdetectioncore.internal.RootDetectionRules
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Gate class that checks if the current SDK level is within the allowed range configured
 * via extended root detection rules.
 *
 * - Returns true if sdkInt is within [minSdk, maxSdk] range inclusive; minSdk must be positive,
 *   a maxSdk of 0 means no upper bound
 */
class SdkRangeGate (rootDetectionRuleFactory: RootDetectionRules) {
    companion object {
        private val log: Logger = LoggerFactory.getLogger(SdkRangeGate::class.java)
    }

    /**
     * Both stay 0 when no rule has id 1. Because minSdk must be positive, isSdkInRange then always
     * returns false.
     */
    private var maxSdk = 0
    private var minSdk =  0

    init {
        val extendedRules = rootDetectionRuleFactory.getExtendedRules(
            RootDetectionRule.DetectionType.PROC_MEM_SCAN_ZYGISK_HAD_ERROR
        )

        // A later rule with id 1 overwrites earlier values. A short one stops the loop and keeps
        // whatever was already set.
        for (rule in extendedRules) {
            if (rule.currentRuleId == 1) {
                if (rule.intData.size < 2) {
                    log.error(
                        "[root-detection-core] Expected two int data for rule type " + rule.currentRuleId +
                            " but got " + rule.intData.size
                    )
                    break
                }
                minSdk = rule.intData[0]
                maxSdk = rule.intData[1]
            }
        }
    }

    fun isSdkInRange(): Boolean {
        val currentSdk = Components.from(AndroidCommonsComponent::class.java).buildWrapper().sdkInt
        // With min 28 and max 0, SDK 28 and up passes. With max 33, only 28–33 passes. A negative
        // max rejects every SDK.
        val inRange =
            minSdk > 0 && currentSdk >= minSdk && (maxSdk == 0 || (maxSdk > 0 && currentSdk <= maxSdk))
        if (!inRange) {
            log.info(NativeCore.d(628308734) + currentSdk + NativeCore.d(1825854774) + minSdk + NativeCore.d(
                933933003
            ) + maxSdk)
        }
        return inRange
    }
}
