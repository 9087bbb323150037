package com.peltara.rootdetectioncore.internal.procmemscandetection.scanner

import com.peltara.androidcommons.util.ProcessUtils
import com.peltara.os.scanner.ProcMapsScanner
import com.peltara.os.scanner.ProcMemScanner
import com.peltara.rootdetectioncore.internal.procmemscandetection.ProcMemScanData
import com.peltara.rootdetectioncore.internal.procmemscandetection.ProcMemScanSource
import org.slf4j.LoggerFactory
import java.util.Locale
import app.strings.H_2

/**
 * This scanner checks if the native bridge callbacks have changed by reading the start of the
 * bss section of a mapped library and comparing it against both signatures below.
 * 0x4, 0x00, 0x00, 0x00, 0x1, 0x00, 0x00, 0x00
 * 0x1, 0x00, 0x00, 0x00, 0x4, 0x00, 0x00, 0x00
 */
open class ZygiskNativeBridgeScanner(private val zygiskNativeBridgeExtendedRulesManager: SdkRangeGate) :
    ProcMemScanSource {

    private val procMapsScanner = ProcMapsScanner()
    private val procMemScanner = ProcMemScanner()
    private val processUtils = ProcessUtils()

    /**
     * Finds the matching mapping in /proc/self/maps, gets the address of the bss section of the
     * mapped library and reads its first bytes.
     *
     * If the first 8 bytes equal one of the known signatures, a detection is reported.
     */
    final override fun getScanResult(): ProcMemScanData? {
        // Outside the SDK range gate, no maps or memory are read and no detection is reported.
        if (!zygiskNativeBridgeExtendedRulesManager.isSdkInRange()) {
            logger.info(H_2.d(2142258802))
            return null
        }

        val procMaps = procMapsScanner.parseSelfMemoryMap()
        val runtimeMaps = procMaps.filter { it.pathName != null }
        // Only the first mapping whose path has the prefix and whose permissions match exactly is
        // used. Later mappings of the same library are ignored.
        val nativeBridgeMemoryMapItem = runtimeMaps.find {
            it.pathName!!.startsWith(H_2.d(1054414144)) &&
                    it.perms == H_2.d(1081970300)
        }
        if (nativeBridgeMemoryMapItem == null) {
            return null
        }
        // The load base is the start of the hex "start-end" range. For example,
        // "7f12340000-7f12350000" gives 0x7f12340000.
        val nativeBridgeLoadBase =
            nativeBridgeMemoryMapItem.address.substringBefore('-').toLong(16)

        val nativeBridgeBssAddressOffset =
            nativeGetBssSectionAddress(nativeBridgeMemoryMapItem.pathName!!)
        // 0 means error
        if (nativeBridgeBssAddressOffset == 0L) {
            return null
        }

        // Read the start of the bss section
        val bssBytes = ByteArray(40)
        // Reads 40 bytes of this process at load base plus bss offset. All 40 go into the reported
        // string, but only the first 8 are compared.
        procMemScanner.scan(
            bssBytes,
            processUtils.myPid,
            nativeBridgeLoadBase + nativeBridgeBssAddressOffset
        )

        val bssString = bssBytes.joinToString(prefix = H_2.d(711908642), separator = H_2.d(1970680557), postfix = H_2.d(711908642),
            transform = {
                String.format(Locale.US, H_2.d(1067341730), it)
            })

        // Both signatures yield the same result, which carries the formatted dump of all 40 bytes.
        if (bssBytes.sliceArray(IntRange(0, 7)) contentEquals signatureA) {
            return ProcMemScanData(bssString)
        }

        if (bssBytes.sliceArray(IntRange(0, 7)) contentEquals signatureB) {
            return ProcMemScanData(bssString)
        }

        return null
    }

    /**
     * @param libPath Full path of the mapped library
     * @return Offset of the bss section from the load base of the library, or 0 on failure
     */
    private external fun nativeGetBssSectionAddress(libPath: String): Long

    companion object {
        private val logger = LoggerFactory.getLogger(ZygiskNativeBridgeScanner::class.java)
        private val signatureA = byteArrayOf(0x4, 0x0, 0x0, 0x0, 0x1, 0x0, 0x0, 0x0)
        private val signatureB = byteArrayOf(0x1, 0x0, 0x0, 0x0, 0x4, 0x0, 0x0, 0x0)
    }

}
