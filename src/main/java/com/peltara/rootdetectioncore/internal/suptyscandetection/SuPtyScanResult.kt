package com.peltara.rootdetectioncore.internal.suptyscandetection

/**
 * Data class to hold the result of a single scan operation.
 */
data class SuPtyScanResult(val prefix: String, val suffix: String)
