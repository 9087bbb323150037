/*
 * Sets up the APatch memory scan by passing ProcMemRootExtendedRulesManager the
 * PROC_MEM_SCAN_APATCH type and a config. Its regex matches only the whole word APatch, and it has
 * no exclusions.
 */
package com.peltara.rootdetectioncore.internal.procmemscandetection.scanner.extendedrule

import com.peltara.rootdetectioncore.internal.RootDetectionRule
import com.peltara.rootdetectioncore.internal.RootDetectionRules
import com.peltara.rootdetectioncore.internal.procmemscandetection.scanner.ProcMemRootExtendedRulesManager

class ApatchScanRule(rootDetectionRuleFactory: RootDetectionRules) : ProcMemRootExtendedRulesManager(
    rootDetectionRuleFactory,
    RootDetectionRule.DetectionType.PROC_MEM_SCAN_APATCH,
    ScanRuleConfig(
        "\\bAPatch\\b", defaults, emptyList()
    )
) {
    /**
     * Companion values are static, so defaults exists before the superclass constructor arguments
     * read it.
     */
    companion object {
        private val defaults = listOf(
            "anon:stack_and_tls:main",
            "/debug_ramdisk",
            "\\bAPatch\\b"
        )
    }
}
