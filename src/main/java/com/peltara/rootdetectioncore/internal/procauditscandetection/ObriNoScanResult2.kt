/*
 * Holds one scan outcome: the root manager type, the audit log and the process IDs and scan
 * settings reported with it.
 */
package com.peltara.rootdetectioncore.internal.procauditscandetection

data class ObriNoScanResult(
    val type: RootManagerType,
    val auditLog: String,
    val magiskPid: Int,
    val logdPid: Int,
    val zygotePid: Int,
    val minActivePid: Int,
    val maxActivePid: Int,
    val scanInterval: Int
) {

    /**
     * Both the task and the publisher treat an empty log as no detection.
     */
    fun hasAuditLog(): Boolean {
        return auditLog.isNotEmpty()
    }

}
