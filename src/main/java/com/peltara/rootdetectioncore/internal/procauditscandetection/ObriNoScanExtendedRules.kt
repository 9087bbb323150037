/*
 * Turns a list of extended heuristic rules into scan settings. Rule id 1 sets the active-PID
 * range, 2 the supported SDK range, 3 the full-scan flag, 4 the scan interval and 5 the minimum
 * scan interval. For ids 3 and 4 the first value applies to snapshot clients and the second to
 * every other client type. Settings absent from the list keep their defaults, and a later rule
 * with the same id overwrites an earlier one.
 */
package com.peltara.rootdetectioncore.internal.procauditscandetection

import com.peltara.androidcommons.AndroidCommonsComponent
import com.peltara.androidcommons.BuildInfo
import com.peltara.commonplatform.Components
import com.peltara.rootdetectioncore.RootDetectionComponent
import com.peltara.rootdetectioncore.RootDetectionConfigProvider
import com.peltara.security.threatnet.policy.v3.ExtendedHeuristicRules
import app.strings.H_2

internal class ObriNoScanExtendedRules(extendedHeuristicRules: ArrayList<ExtendedHeuristicRules.ExtendedHeuristicRule>) {
    /**
     * Both stay 0 unless a rule with id 1 carries at least two values.
     */
    var maxActivePid: Int = 0
    var minActivePid: Int = 0
    var scanInterval: Int = 275
    var shouldFullScan: Boolean = false
    /**
     * If minSdk stays 0, isSupportedOnDevice returns false in release builds and throws in debug
     * builds, so a rule with id 2 is needed before any scan runs.
     */
    private var minSdk: Int = 0
    private var maxSdk: Int = 0
    var minScanInterval: Int = 35
    private val buildInfo: BuildInfo

    init {
        // The client detection type picks which of the two values applies for rule ids 3 and 4.
        val clientDetectionType = Components.from(RootDetectionComponent::class.java).rootDetectionConfigProvider().clientDetectionType

        buildInfo = Components.from(AndroidCommonsComponent::class.java).buildInfo()

        for (extendedHeuristicRule in extendedHeuristicRules) {
            when (extendedHeuristicRule.currentRuleId) {
                1 -> {
                    // A rule with fewer than two values is skipped and leaves the earlier values
                    // in place.
                    if (extendedHeuristicRule.intData.size >= 2) {
                        minActivePid = extendedHeuristicRule.intData[0]
                        maxActivePid = extendedHeuristicRule.intData[1]
                    }
                }
                2 -> {
                    if (extendedHeuristicRule.intData.size >= 2) {
                        minSdk = extendedHeuristicRule.intData[0]
                        maxSdk = extendedHeuristicRule.intData[1]
                    }
                }
                3 -> {
                    if (extendedHeuristicRule.intData.size >= 2) {
                        // The flag is true only when the selected value is exactly 1.
                        shouldFullScan = if (RootDetectionConfigProvider.ClientDetectionType.SNAPSHOT == clientDetectionType) {
                            extendedHeuristicRule.intData[0] == 1
                        } else {
                            extendedHeuristicRule.intData[1] == 1
                        }

                        // Debug builds reject selected values other than 0 and 1; for example, 2
                        // leaves the flag false but is non-zero, so it throws.
                        if (buildInfo.isDebug && !shouldFullScan) {
                            val value = if (RootDetectionConfigProvider.ClientDetectionType.SNAPSHOT == clientDetectionType)
                                extendedHeuristicRule.intData[0]
                            else extendedHeuristicRule.intData[1]
                            if (value != 0) {
                                throw RuntimeException("Invalid data for should do full scan")
                            }
                        }
                    }
                }
                4 -> {
                    if (extendedHeuristicRule.intData.size >= 2) {
                        scanInterval = if (RootDetectionConfigProvider.ClientDetectionType.SNAPSHOT == clientDetectionType) {
                            extendedHeuristicRule.intData[0]
                        } else {
                            extendedHeuristicRule.intData[1]
                        }
                        // A negative interval throws in debug builds and falls back to 275
                        // otherwise; zero is accepted.
                        if (scanInterval < 0) {
                            if (buildInfo.isDebug) {
                                throw RuntimeException("Invalid values for scan interval")
                            }
                            scanInterval = 275
                        }
                    }
                }
                5 -> {
                    // Only the first value is used; any extra values are ignored.
                    if (extendedHeuristicRule.intData.isNotEmpty()) {
                        minScanInterval = extendedHeuristicRule.intData[0]
                    }
                }
            }
        }
    }

    /**
     * With minSdk 29 and maxSdk 33, SDK 31 passes and SDK 34 fails; with minSdk 29 and maxSdk 0,
     * SDK 34 passes because there is no upper bound.
     */
    fun isSupportedOnDevice(): Boolean {
        val sdkInt: Int = Components.from(AndroidCommonsComponent::class.java).buildWrapper().sdkInt
        if (minSdk > 0 && sdkInt >= minSdk) {
            // A nonzero maxSdk below minSdk skips this check and falls through to the rejection
            // path.
            if (maxSdk >= minSdk) {
                return sdkInt <= maxSdk
            }
            // A max SDK of 0 means there is no upper bound
            if (maxSdk == 0) {
                return true
            }
        }
        if (buildInfo.isDebug) {
            // Debug builds return false only for a well-formed range, meaning minSdk is positive
            // and maxSdk is at least minSdk, and throw in every other case.
            if (minSdk != 0 && maxSdk >= minSdk && minSdk >= 0 && maxSdk >= 0) {
                return false
            }
            throw RuntimeException(H_2.d(1606845951))
        }
        return false
    }
}
