package com.peltara.rootdetectioncore.internal.slashdevscandetection

/**
 * Data class to hold the result of a single scan operation.
 */
internal data class SlashDevScanResult(val directoryPath: String, val securityContext: String)
