package com.peltara.rootdetectioncore.internal.pidscandetection

/**
 * Forwards each call to native code: whether the pid scan finds Magisk, and what it found.
 */
class MiteZaNativeHelper {

    private external fun nativeCheckMiteZaMagisk(): Boolean

    private external fun nativeGetMiteZaMagiskResult(): String?

    fun checkMiteZaMagisk() = nativeCheckMiteZaMagisk()

    fun getMiteZaMagiskResult() = nativeGetMiteZaMagiskResult()
}
