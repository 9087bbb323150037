/*
 * Supplies the root scanner's path pattern, search string, value pattern, exclude patterns and SDK
 * range. It takes them from the extended rules of one detection type and falls back to the given
 * ScanRuleConfig. Init reads the rules once, and the getters only read what it fills.
 */
package com.peltara.rootdetectioncore.internal.procmemscandetection.scanner

import com.peltara.androidcommons.AndroidCommonsComponent
import com.peltara.androidcommons.util.AndroidVersionUtils
import com.peltara.androidcommons.wrappers.BuildWrapper
import com.peltara.commonplatform.Components
import com.peltara.rootdetectioncore.internal.RootDetectionRule
import com.peltara.rootdetectioncore.internal.RootDetectionRules
import com.peltara.rootdetectioncore.internal.procmemscandetection.scanner.extendedrule.ScanRuleConfig
import org.slf4j.LoggerFactory
import app.strings.H_2

/**
 * A proxy between RootDetectionRules and the proc mem root scanners.
 * Selects default parameters in case the Root Detection Rule factory has no rule for
 * a particular type, or if the given rule is missing required parameters.
 */
open class ProcMemRootExtendedRulesManager(
    rootDetectionRuleFactory: RootDetectionRules,
    detectionType: RootDetectionRule.DetectionType,
    private val defaultValues: ScanRuleConfig,
    private val buildWrapper: BuildWrapper,
    private val androidVersionUtils: AndroidVersionUtils
) {

    /**
     * Resolves the build wrapper and version utilities from the AndroidCommonsComponent registered
     * in Components.
     */
    constructor(
        rootDetectionRuleFactory: RootDetectionRules,
        detectionType: RootDetectionRule.DetectionType,
        defaultValues: ScanRuleConfig
    ) : this(
        rootDetectionRuleFactory,
        detectionType,
        defaultValues,
        Components.from(AndroidCommonsComponent::class.java).buildWrapper(),
        Components.from(AndroidCommonsComponent::class.java).androidVersionUtils()
    )

    companion object {
        val logger = LoggerFactory.getLogger(ProcMemRootExtendedRulesManager::class.java)
    }

    /**
     * Holds path pattern, search string and value pattern at indices 0, 1 and 2; empty means no
     * id-1 rule was read, so every getter returns defaults.
     */
    private val primaryStrings = arrayListOf<String>()

    fun getExcludePatterns(): List<String> {
        if (primaryStrings.isEmpty()) return defaultValues.exclusionList
        // Once primary strings exist this list is used even when empty, e.g. a rule with exactly
        // three strings yields no exclusions.
        return excludePatterns
    }

    fun getSearchString(): String {
        if (primaryStrings.isEmpty()) return defaultValues.defaultList.get(1)
        return primaryStrings.get(1)
    }

    fun getPathPattern(): String {
        if (primaryStrings.isEmpty()) return defaultValues.defaultList.get(0)
        return primaryStrings.get(0)
    }

    fun getValuePattern(): String {
        if (primaryStrings.isEmpty()) return defaultValues.defaultList.get(2)
        return primaryStrings.get(2)
    }

    /**
     * These fields must stay declared above init: initializers run in declaration order, and one
     * placed after init would reset what init filled.
     */
    private val excludePatterns = arrayListOf<String>()

    private var minSdkVersion = 0

    private var maxSdkVersion = 0

    init {

        for (extendedRule in rootDetectionRuleFactory.getExtendedRules(detectionType)) {
            val sdkCheckIndex = 1
            val regexSdkCheckIndex = 2
            if (extendedRule.getCurrentRuleId() == sdkCheckIndex) {
                if (extendedRule.stringData.size >= 3) {
                    // Example: stringData [a, b, c, d, e] gives primary [a, b, c] and exclusions
                    // [d, e]; a later id-1 rule appends, so the getters still read the first.
                    primaryStrings.addAll(extendedRule.stringData.subList(0, 3))
                    excludePatterns.addAll(
                        extendedRule.stringData.subList(
                            3,
                            extendedRule.stringData.size
                        )
                    )
                } else {
                    // A short rule still fills primaryStrings from the defaults, so the getters
                    // take the rule branch and return default values.
                    primaryStrings.addAll(defaultValues.defaultList)
                    excludePatterns.addAll(defaultValues.exclusionList)
                }
            } else if (extendedRule.getCurrentRuleId() == regexSdkCheckIndex) {
                if (extendedRule.intData.size < 3) {
                    logger.error("[root-detection-core] Expected three int data for rule type ${extendedRule.currentRuleId} but got ${extendedRule.intData.size}")
                    // break ends the whole loop, so rules after this one are not read and the
                    // bounds keep any earlier values.
                    break
                }
                (extendedRule.intData[0] as Number).toInt()
                minSdkVersion = (extendedRule.intData[1] as Number).toInt()
                // Both bounds stay 0 when no id-2 rule is read and are passed as they are to
                // isVersionInRange.
                maxSdkVersion = (extendedRule.intData[2] as Number).toInt()
            }
        }
    }

    /**
     * @return whether the SDK version of the device lies within the range given by the rules.
     */
    fun isSdkVersionSupported(): Boolean {
        val sdkVersion = buildWrapper.getSdkInt()
        val versionInRange =
            androidVersionUtils.isVersionInRange(sdkVersion, minSdkVersion, maxSdkVersion,)

        if (!versionInRange) {
            logger.info(
                H_2.d(1555518755) + sdkVersion + H_2.d(619039244) +
                        minSdkVersion + H_2.d(849515937) + maxSdkVersion
            )
        }
        return versionInRange
    }
}
