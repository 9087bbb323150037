/*
 * Value type for one smaps scan: status, RSS and total sizes, and optional context.
 */
package com.peltara.rootdetectioncore.internal.procsmapsdetection

data class ProcSmapsScanResult(
    val scanStatus: ScanStatus,
    val rssSize: Long,
    val totalSize: Long,
    val context: String? = null
)
