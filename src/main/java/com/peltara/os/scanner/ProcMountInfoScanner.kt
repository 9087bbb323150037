/*
 * Reads the process's own /proc/self/mountinfo in three independent ways: as a sorted set of
 * integer peer-group values, as text capped at a length, or as a size in kilobytes. Each member
 * builds a new reader from fileFactory and fileInputFactory, reads the whole file and closes it,
 * so nothing is cached and the members may be called in any order. Failures are logged and turned
 * into an empty set, null or 0 instead of being thrown.
 */
package com.peltara.os.scanner

import strings.StringEncryptionInvoker
import com.peltara.androidcommons.util.FileFactory
import com.peltara.os.input.LookoutFileInputFactory
import org.slf4j.LoggerFactory
import java.io.BufferedReader
import java.util.TreeSet

class ProcMountInfoScanner(
    private val fileFactory: FileFactory = FileFactory(),
    private val fileInputFactory: LookoutFileInputFactory = LookoutFileInputFactory()
) {
    companion object {
        private val logger = LoggerFactory.getLogger(ProcMountInfoScanner::class.java)
        internal val PROC_SELF_MOUNTINFO = charArrayOf('/', 'p', 'r', 'o', 'c', '/', 's', 'e', 'l', 'f', '/', 'm', 'o', 'u', 'n', 't', 'i', 'n', 'f', 'o')
    }

    val peerGroups: TreeSet<Int>
        get() {
            // A new set is built on every access, so each read of this property reads the file
            // again; TreeSet keeps the values sorted and drops duplicates.
            val peerGroups = TreeSet<Int>()
            var fileReader: BufferedReader
            try {
                // The reader is opened outside use, so a failure to open returns the empty set
                // before any reading starts.
                fileReader = BufferedReader(fileInputFactory.getFileReader(fileFactory.newFile(String(PROC_SELF_MOUNTINFO))))
            } catch (e: Exception) {
                logger.error(StringEncryptionInvoker.d(610099664), e)
                return peerGroups
            }
            try {
                fileReader.use { fileContent ->
                    fileContent.forEachLine { line ->
                        val peerGroupAttribute = StringEncryptionInvoker.d(650007256)
                        if (line.contains(peerGroupAttribute)) {
                            // The contains check has already matched, so the fallback value is
                            // never used. Only the text after the first match, up to the next
                            // space, is kept.
                            val peerGroupValue = line.substringAfter(peerGroupAttribute, line).substringBefore(' ')
                            // Values that do not parse as an Int, such as an empty string, are
                            // logged with their text and skipped.
                            val peerGroup = peerGroupValue.trim(' ').toIntOrNull()
                            if (peerGroup != null) peerGroups.add(peerGroup) else logger.warn(StringEncryptionInvoker.d(809403999) + peerGroupValue)
                        }
                    }
                }
            } catch (e: Exception) {
                // A failure partway through the file keeps the values already collected.
                logger.error(StringEncryptionInvoker.d(610099664), e)
            }
            return peerGroups
        }

    fun getProcMountInfoContent(maxLength: Long): String? {
        var fileReader: BufferedReader
        try {
            fileReader = BufferedReader(fileInputFactory.getFileReader(fileFactory.newFile(String(PROC_SELF_MOUNTINFO))))
        } catch (e: Exception) {
            logger.error(StringEncryptionInvoker.d(1669160159), e)
            return null
        }
        return try {
            // The cap is maxLength * 1024 characters, not bytes, so maxLength 4 keeps at most 4096
            // characters; a negative product makes take throw, which the catch below turns into
            // null.
            fileReader.use { content -> content.readText().take(maxLength.toInt() * 1024) }
        } catch (e: Exception) {
            logger.error(StringEncryptionInvoker.d(1669160159), e)
            null
        }
    }

    fun getProcMountInfoSize(): Long {
        var fileReader: BufferedReader
        try {
            fileReader = BufferedReader(fileInputFactory.getFileReader(fileFactory.newFile(String(PROC_SELF_MOUNTINFO))))
        } catch (e: Exception) {
            logger.error(StringEncryptionInvoker.d(1766895032), e)
            return 0
        }
        return try {
            // The file's UTF-8 byte count is divided by 1024 with integer division, so 3000 bytes
            // gives 2, and a file under 1024 bytes gives 0, the same value as a failure.
            fileReader.use { content -> content.readText().toByteArray(Charsets.UTF_8).size.toLong() / 1024 }
        } catch (e: Exception) {
            logger.error(StringEncryptionInvoker.d(1766895032), e)
            0
        }
    }
}
