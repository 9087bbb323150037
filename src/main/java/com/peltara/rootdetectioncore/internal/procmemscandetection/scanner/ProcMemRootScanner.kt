package com.peltara.rootdetectioncore.internal.procmemscandetection.scanner

import com.peltara.androidcommons.util.ProcessUtils
import com.peltara.os.scanner.ProcMapsScanner
import com.peltara.os.scanner.ProcMemScanner
import com.peltara.rootdetectioncore.internal.procmemscandetection.ProcMemScanData
import com.peltara.rootdetectioncore.internal.procmemscandetection.ProcMemScanSource
import org.slf4j.LoggerFactory
import java.nio.charset.StandardCharsets
import java.util.regex.Pattern
import app.strings.H_2

/**
 *  A root detection scanner that determines whether the running process memory contains the root
 *  key/value indicator at the root mapping at a given base address.
 *
 *  A detection factor is flagged if the value found near the search string matches the value
 *  pattern and none of the exclude patterns.
 */
class ProcMemRootScanner(
    private val procMemRootExtendedRulesManager: ProcMemRootExtendedRulesManager
) : ProcMemScanSource {

    companion object {
        val logger = LoggerFactory.getLogger(ProcMemRootScanner::class.java)
    }

    private val procMapsScanner = ProcMapsScanner()
    private val procMemScanner = ProcMemScanner()
    private val processUtils = ProcessUtils()

    override fun getScanResult(): ProcMemScanData? {
        if (!procMemRootExtendedRulesManager.isSdkVersionSupported()) {
            logger.info(H_2.d(1410978543))
            return null
        }

        val procMaps = procMapsScanner.parseSelfMemoryMap()
        val runtimeMaps = procMaps.filter { it.pathName != null }
        // The path pattern is matched as a plain substring, not a regex. Only the first matching
        // mapping is scanned.
        val memItem = runtimeMaps.find { it.pathName!!.contains(procMemRootExtendedRulesManager.getPathPattern()) }
        if (memItem == null) {
            return null
        }

        // The map address is a hex "start-end" pair. Anything that does not split into two parts
        // is rejected.
        val address = memItem.address.split('-')
        if (address.size != 2) {
            logger.error(H_2.d(2142091350) + memItem.address)
            return null
        }

        val from = address[0].toLong(16)

        val upperAddress = address[1].toLong(16)
        val blockSize = upperAddress - from

        // Caps the read at 16384 bytes. For example, a 0x1000-byte mapping reads 4096 bytes.
        // Empty, inverted or larger mappings are skipped.
        if (blockSize <= 0 || blockSize > 16384){
            logger.error(H_2.d(1691166782) + blockSize)
            return null
        }
        val memBlock = ByteArray(blockSize.toInt())
        procMemScanner.scan(memBlock, processUtils.myPid, from)
        val searchString: String = procMemRootExtendedRulesManager.getSearchString()
        var startIndex: Int
        // An empty search string would match at index 0, so it is treated as not found.
        if (searchString.length == 0) {
            startIndex = -1
        } else {
            // indexOf works on the decoded text, so the result is a char index. It lines up with
            // memBlock only while the preceding bytes each decode to one char.
            startIndex = String(memBlock, StandardCharsets.UTF_8).indexOf(searchString, 0, false)
        }
        // if nothing found return quickly
        if(startIndex == -1){
            return null
        }

        //Looking for 2 consecutive \0 as a marker that the whole chunk is cleared
        // Starting search 1 point back
        var offset = startIndex - 1
        // Walks back from just before the match to the nearest pair of zero bytes, so the record
        // starts right after them. Index 0 is never tested.
        while(offset > 0){
            if(memBlock[offset] == 0x0.toByte() && memBlock[offset-1] == 0x0.toByte()){
                //point to the char after the \0
                offset++
                break
            }
            offset--
        }
        // If no zero pair is found, the record starts up to 256 bytes before the match, clamped at
        // 0.
        if(offset <= 0){
            //didn't find 2 \0, back up 256 bytes from the searchString instead
            offset = Math.max(0, startIndex - 256)
        }

        //Finding the end of the record: a \n followed by \0 within 512 bytes
        var end = Math.min(offset + 512, blockSize.toInt());
        // The record ends after the first "\n\0" within 512 bytes of its start, or at the block
        // end. For example, offset 100 in a 4096-byte block searches up to index 612.
        for(i in offset until end - 1){
            if(memBlock[i] == 0xA.toByte() && memBlock[i+1] == 0x0.toByte()){
                //point end 1 byte after the \0
                end = i + 2;
                break;
            }
        }
        if(offset >= end){
            return null
        }
        val arrForm = memBlock.copyOfRange(offset, end);

        //Getting all the strings from the chunk of memory
        val allStrings: MutableList<String> = ArrayList()
        var flagStart = 0;
        // Splits the record on zero bytes into trimmed, non-empty strings. The tail after the last
        // zero is handled below.
        for(i in 0.. arrForm.size - 1){
            if((arrForm[i].compareTo(0x0.toByte())) == 0){
                if(i > flagStart){
                    val str2: String =
                        String(arrForm, flagStart, i - flagStart, StandardCharsets.UTF_8).trim();
                    if(str2.length > 0){
                        allStrings.add(str2);
                    }
                }
                flagStart = i + 1
            }
        }
        if(flagStart < arrForm.size){
            val str2: String =
                String(
                    arrForm, flagStart, arrForm.size - flagStart, StandardCharsets.UTF_8
                ).trim();
            if(str2.length > 0){
                allStrings.add(str2);
            }
        }

        //Getting the value!
        if(allStrings.isEmpty()) {
            return null
        }

        // The value is the first non-empty string of the record, which can lie before the search
        // string itself.
        val foundString = allStrings[0];

        //Formatting the map chunk for the scan result; \0 bytes are shown as spaces
        val output = ArrayList<Char>(arrForm.size)
        for (b in arrForm){
            if (b == 0x0.toByte()) {
                output.add(' ')
            } else {
                // Bytes are mapped one by one to chars rather than decoded as UTF-8.
                output.add(b.toInt().toChar())
            }
        }
        val str = output.joinToString(H_2.d(1650969618)).replace(H_2.d(1326413333), H_2.d(1356089303))

        // The value pattern must match the whole value. Any fully matching exclude pattern
        // suppresses the detection.
        if(Pattern.compile(procMemRootExtendedRulesManager.getValuePattern())
                .matcher(foundString).matches()){
            // root indicator detected
            for(excludePattern in procMemRootExtendedRulesManager.getExcludePatterns()) {
                if(Pattern.compile(excludePattern).matcher(foundString).matches()) {
                    return null
                }
            }
            return ProcMemScanData(str.trim())
        }
        return null
    }

}
