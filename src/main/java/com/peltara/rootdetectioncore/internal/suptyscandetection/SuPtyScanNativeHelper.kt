package com.peltara.rootdetectioncore.internal.suptyscandetection

/**
 * Forwards the su pty scan to native code; null means nothing was found.
 */
class SuPtyScanNativeHelper {

    private external fun nativeScan(): String?

    fun scan() = nativeScan()
}
