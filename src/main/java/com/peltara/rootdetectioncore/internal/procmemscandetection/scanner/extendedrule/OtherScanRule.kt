/*
 * Sets up the catch-all memory scan with the PROC_MEM_SCAN_OTHER type. Its regex matches any run
 * of one to 32 characters, and it has an exclusion list.
 */
package com.peltara.rootdetectioncore.internal.procmemscandetection.scanner.extendedrule

import com.peltara.rootdetectioncore.internal.RootDetectionRule
import com.peltara.rootdetectioncore.internal.RootDetectionRules
import com.peltara.rootdetectioncore.internal.procmemscandetection.scanner.ProcMemRootExtendedRulesManager

class OtherScanRule(rootDetectionRuleFactory: RootDetectionRules) : ProcMemRootExtendedRulesManager(
    rootDetectionRuleFactory,
    RootDetectionRule.DetectionType.PROC_MEM_SCAN_OTHER,
    ScanRuleConfig(
        ".{1,32}", defaults, exclusions,
    )
) {
    /**
     * Both lists are static companion values, so they exist before the superclass constructor
     * arguments read them.
     */
    companion object {
        private val defaults = listOf(
            "anon:stack_and_tls:main",
            "/debug_ramdisk",
            ".{1,32}",
            "\\bKSU\\b",
            "\\bAPatch\\b",
        )

        /**
         * The exclusions repeat the whole-word KSU and APatch patterns that KsuScanRule and
         * ApatchScanRule use as their own regexes.
         */
        private val exclusions = listOf(
            "\\bKSU\\b",
            "\\bAPatch\\b",
        )
    }
}
