/*
 * Searches this app's own process memory for the library names in targetLibraries. getScanResult
 * parses the process memory map and picks one mapping by path and permission strings. It reads up
 * to 12 KiB of that mapping through ProcMemScanner, using this process's pid, and decodes the
 * bytes as UTF-8. The first target name found gives a ProcMemScanData holding a short excerpt
 * around it. If no mapping matches or no name is found, it returns null.
 */
package com.peltara.rootdetectioncore.internal.procmemscandetection.scanner

import app.strings.NativeCore
import com.peltara.androidcommons.util.ProcessUtils
import com.peltara.os.scanner.ProcMapsScanner
import com.peltara.os.scanner.ProcMemScanner
import com.peltara.rootdetectioncore.internal.procmemscandetection.ProcMemScanData
import com.peltara.rootdetectioncore.internal.procmemscandetection.ProcMemScanSource
import org.slf4j.LoggerFactory
import java.nio.charset.StandardCharsets

class ZygiskLibraryScanner : ProcMemScanSource {
    private val mapsScanner = ProcMapsScanner()
    private val memScanner = ProcMemScanner()
    private val processUtils = ProcessUtils()

    companion object {
        private val log = LoggerFactory.getLogger(ZygiskLibraryScanner::class.java)
        private val targetLibraries = listOf("zygisk", "liblspd.so")
    }

    override fun getScanResult(): ProcMemScanData? {
        val memoryMap = mapsScanner.parseSelfMemoryMap()
        // The first search needs a path containing one NativeCore.d string and permissions
        // containing another. The second pair of strings is tried only when no mapping meets both,
        // and if that also fails the method returns null at once.
        val mapItem = memoryMap.filter { it.pathName != null }.find { libMapItem ->
                if (!libMapItem.pathName!!.contains(NativeCore.d(664522964))) {
                    return@find false
                }
                libMapItem.perms.contains(NativeCore.d(1525377862))
            } ?: memoryMap.filter { it.pathName != null }.find { libMapItem ->
                if (!libMapItem.pathName!!.contains(NativeCore.d(1760730906))) {
                    return@find false
                }
                libMapItem.perms.contains(NativeCore.d(1884654395))
            } ?: return null

        // Perform mem scanning for libraries
        val mapItemBytes = ByteArray(
            (mapItem.address.split('-', limit = 2).last().toLong(16) -
                    mapItem.address.split('-', limit = 2).first().toLong(16) // Addresses are hex "start-end" ranges
                    ).coerceAtMost(12 * 1024L).toInt() // Read at most 12 KiB of the mapping
        )
        memScanner.scan(mapItemBytes, processUtils.myPid, mapItem.address.split('-', limit = 2).first().toLong(16))
        val memText = mapItemBytes.toString(StandardCharsets.UTF_8)
        // Search for "zygisk" or "liblspd.so" in memory
        for (targetLibrary in targetLibraries) {
            if (memText.contains(targetLibrary)) {
                // The order of targetLibraries decides which match wins. The excerpt keeps up to 8
                // characters on each side, so "zygisk" at index 3 of a 100-character text gives
                // substring(0, 17).
                val memMatchedIndex = memText.indexOf(targetLibrary)
                val memDisplay = memText.substring(
                    (memMatchedIndex - 8).coerceAtLeast(0),
                    (memMatchedIndex + targetLibrary.length + 8).coerceAtMost(memText.length)
                )
                return ProcMemScanData(
                    memDisplay
                )
            }
        }

        return null
    }
}
