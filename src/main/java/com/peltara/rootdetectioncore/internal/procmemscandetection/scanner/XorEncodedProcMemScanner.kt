/*
 * Looks for known XOR-encoded signatures in the 256 bytes just below the end of a selected mapping
 * of the current process. It parses /proc/self/maps, reads that block through ProcMemScanner and
 * decodes it as UTF-8. It returns the decoded text as scan data on the first signature hit, or
 * null.
 */
package com.peltara.rootdetectioncore.internal.procmemscandetection.scanner

import com.peltara.androidcommons.util.ProcessUtils
import com.peltara.androidcommons.util.XOREncoder
import com.peltara.os.scanner.ProcMapsScanner
import com.peltara.os.scanner.ProcMemScanner
import com.peltara.rootdetectioncore.internal.procmemscandetection.ProcMemScanData
import com.peltara.rootdetectioncore.internal.procmemscandetection.ProcMemScanSource
import org.slf4j.LoggerFactory
import java.nio.charset.StandardCharsets
import java.util.Collections
import app.strings.H_2

/**
 * Scans a certain block from the process memory and search for a predefined set
 * of xor-ed strings.
 */
class XorEncodedProcMemScanner : ProcMemScanSource {

    companion object {
        val logger = LoggerFactory.getLogger(XorEncodedProcMemScanner::class.java)

        /**
         * Known xor-ed signatures searched for in the scanned block
         */
        val encodedSignatures: List<String> = java.util.Arrays.asList(
            ">\$\$;6?,,-8:E", ">\$\$;6?'(3"
        )
    }

    private val procMapsScanner = ProcMapsScanner()
    private val procMemScanner = ProcMemScanner()
    private val processUtils = ProcessUtils()

    override fun getScanResult(): ProcMemScanData? {
        val memoryMap = procMapsScanner.parseSelfMemoryMap().toMutableList()
        // Reversing makes find return the last matching entry in map order.
        Collections.reverse(memoryMap)
        val memItem = memoryMap.filter { it.pathName != null }
            .find { it.pathName!!.contains(H_2.d(2112397250)) }

        if (memItem == null) {
            return null
        }

        // The maps address is start-end in hex; e.g. 7f00-8000 gives from = 0x8000 - 256 = 0x7f00.
        val from: Long = memItem.address.substring(memItem.address.indexOf('-') + 1).toLong(16) -
            256

        val memBlock = ByteArray(256)
        procMemScanner.scan(memBlock, processUtils.myPid, from)

        val memString = String(memBlock, StandardCharsets.UTF_8)
        // Each start offset below the key length is encoded separately, and every encoded suffix
        // is checked against every signature.
        for (i in 0 until XOREncoder.ENCRYPTION_KEY.size) {
            val substr = memString.substring(i)
            val encodedStr = XOREncoder.encode(substr)
            for (signature in encodedSignatures) {
                if (encodedStr.contains(signature, false)) return ProcMemScanData(memString)
            }
        }
        return null
    }
}
