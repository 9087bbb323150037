package com.peltara.rootdetectioncore.internal.slashdevscandetection

import com.peltara.androidcommons.AndroidCommonsComponent
import com.peltara.androidcommons.BuildInfo
import com.peltara.commonplatform.Components
import com.peltara.security.threatnet.policy.v3.ExtendedHeuristicRules
import org.slf4j.LoggerFactory
import app.strings.H_2

/**
 * Reads the API-level window for the slash-dev scan from the extended heuristic rules. Both bounds
 * stay 0 unless a rule with ID 1 carries at least two values.
 */
internal class SlashDevScanExtendedRulesManager(extendedHeuristicRules : ArrayList<ExtendedHeuristicRules.ExtendedHeuristicRule>) {

    private val buildInfo: BuildInfo = Components.from(AndroidCommonsComponent::class.java).buildInfo()
    var minApiLevel: Int = 0
        private set
    var maxApiLevel: Int = 0
        private set

    init {
        for (rule in extendedHeuristicRules) {
            // Rules with other IDs are ignored. If several API-version rules are present, the last
            // well-formed one sets the bounds.
            when (rule.currentRuleId) {
                API_VERSION_RULE -> {
                    // Validate if the rule has min and max API level data
                    if (rule.intData.size < 2) {
                        // Debug builds fail fast on a malformed rule. Release builds log it and
                        // keep the bounds already set.
                        if (buildInfo.isDebug) {
                            throw RuntimeException("Missing data for API versions")
                        } else {
                            logger.error("[root-detection] SlashDevScanExtendedRulesManager: Missing data for API versions")
                        }
                    } else {
                        // Element 0 is the lower bound and element 1 the upper bound. Any further
                        // values are ignored.
                        minApiLevel = rule.intData[0] as Int
                        maxApiLevel = rule.intData[1] as Int
                    }
                }
            }
        }
    }

    /**
     * This method determines if the current device's API level falls within the
     * range [minApiLevel, maxApiLevel]; a [maxApiLevel] of 0 means no upper bound.
     * The method returns `true` if the device is running a supported API level,
     * otherwise `false`.
     *
     * If the configured range is invalid and the app is in DEBUG mode,
     * it throws a RuntimeException.
     */
    fun isSupportedApiLevel(): Boolean {
        val apiInt =
            Components.from(AndroidCommonsComponent::class.java).buildWrapper().sdkInt;
        // Example: min 23 and max 30 accept 23..30. Min 23 and max 0 accept 23 and above. Min 0
        // never passes this check.
        if (minApiLevel > 0 && apiInt >= minApiLevel) {
          if (maxApiLevel >= minApiLevel) {
            return apiInt <= maxApiLevel
          }
          if (maxApiLevel == 0) {
            return true
          }
        }
        // In debug builds, false comes back only for a well-formed range, meaning a minimum above
        // 0 and a maximum at or above it. Any other configuration throws.
        if (buildInfo.isDebug) {
          if (minApiLevel != 0 && maxApiLevel >= minApiLevel && minApiLevel >= 0 && maxApiLevel >= 0) {
            return false;
          } else {
            throw RuntimeException(
                H_2.d(560535399) + minApiLevel + H_2.d(770552470) + maxApiLevel + H_2.d(128391584));
          }
        } else {
          // Release builds never throw here. An unset or inverted range simply turns the scan off.
          return false;
        }

    }

    companion object {
        private val logger = LoggerFactory.getLogger(SlashDevScanExtendedRulesManager::class.java)
        private const val API_VERSION_RULE = 1
    }
}
