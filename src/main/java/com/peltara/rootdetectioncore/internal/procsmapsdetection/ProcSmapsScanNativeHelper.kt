package com.peltara.rootdetectioncore.internal.procsmapsdetection

/**
 * The native side of the /proc/self/smaps scan. The scan task takes it but calls nothing on it.
 */
class ProcSmapsScanNativeHelper
