package com.peltara.rootdetectioncore.internal.slashdevscandetection

/**
 * Forwards the /dev scan to native code, which returns the directory found and its security
 * context, or null when nothing was found.
 */
internal class SlashDevScanNativeHelper {

    private external fun nativeScan(): Array<String>?

    fun scan(): SlashDevScanResult? = nativeScan()?.let { SlashDevScanResult(it[0], it[1]) }
}
