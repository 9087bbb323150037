/*
 * Returns the first line of /proc/self/mounts that contains a given substring, reading line by
 * line and stopping at the first match. An empty substring matches any line, so the first line
 * comes back, or null if the file is empty.
 */
package com.peltara.os.scanner

import com.peltara.androidcommons.util.FileFactory
import com.peltara.os.input.LookoutFileInputFactory
import org.slf4j.LoggerFactory
import strings.StringEncryptionInvoker
import java.io.BufferedReader
import java.io.IOException

class ProcMountScanner(
    private val fileFactory: FileFactory = FileFactory(),
    private val fileInputFactory: LookoutFileInputFactory = LookoutFileInputFactory()
) {
    companion object {
        private val logger = LoggerFactory.getLogger(ProcMountScanner::class.java)
        internal val PROC_SELF_MOUNT = charArrayOf('/', 'p', 'r', 'o', 'c', '/', 's', 'e', 'l', 'f', '/', 'm', 'o', 'u', 'n', 't', 's')
    }

    fun scanMounts(suspiciousMount: String): String? {
        val file = fileFactory.newFile(String(PROC_SELF_MOUNT))
        var fileReader: BufferedReader? = null
        try {
            fileReader = BufferedReader(fileInputFactory.getFileReader(file))
            var line: String? = null
            // readLine's result is stored in line through also, so the loop ends when readLine
            // returns null at end of file.
            while (fileReader.readLine().also { line = it } != null) {
                if (line!!.contains(suspiciousMount)) {
                    return line
                }
            }
            return null
        } catch (e: IOException) {
            // Only IOException is caught; any other exception reaches the caller, though the
            // finally block still closes the reader.
            logger.error(StringEncryptionInvoker.d(913581456))
            return null
        } finally {
            try {
                fileReader?.close()
            } catch (e: IOException) {
                // Failing to close the reader does not affect the result
            }
        }
    }
}
