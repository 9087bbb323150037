/*
 * Holds one scan rule's regex, default list and exclusion list.
 */
package com.peltara.rootdetectioncore.internal.procmemscandetection.scanner.extendedrule

data class ScanRuleConfig(
    val regex: String,
    val defaultList: List<String>,
    val exclusionList: List<String>
)
