/*
 * Wraps three native functions, for process info by path, the PID of one fixed process path and
 * the parent PID, as public methods.
 */
package com.peltara.rootdetectioncore.internal.procauditscandetection

import app.strings.H_2

class ObriNoScanNativeHelper {

    private external fun nativeProcessInfo(path: String): Int

    private external fun nativePidForProcess(processPath: String): Int

    private external fun nativeParentPid(): Int

    fun getProcessInfo(path: String) = nativeProcessInfo(path)

    fun getPidForProcess() = nativePidForProcess(H_2.d(1540130700))

    fun getParentPid() = nativeParentPid()

}
