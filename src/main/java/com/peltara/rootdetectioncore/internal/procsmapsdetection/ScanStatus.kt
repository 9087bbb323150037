package com.peltara.rootdetectioncore.internal.procsmapsdetection

/**
 * The outcome of a /proc/self/smaps scan, as ProcSmapsScanResult holds it. No caller names a value.
 */
enum class ScanStatus
