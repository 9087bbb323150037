/*
 * Parses the memory map of the running process into MemoryMapItem records. parseSelfMemoryMap
 * builds the path from a root, the pid from processUtils and a file name, then passes the file to
 * parseMemoryMap, which hands each line to parseMapLine. Lines that do not fit the field layout
 * are logged and dropped, while read errors are rethrown as ProcScanException.
 */
package com.peltara.os.scanner

import com.peltara.androidcommons.util.FileFactory
import com.peltara.androidcommons.util.ProcessUtils
import com.peltara.os.input.LookoutFileInputFactory
import org.slf4j.LoggerFactory
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.util.NoSuchElementException
import java.util.Scanner
import java.util.regex.Pattern
import app.strings.H_2

class ProcMapsScanner constructor(
        private val fileFactory: FileFactory = FileFactory(),
        private val processUtils: ProcessUtils = ProcessUtils(),
        private val fileInputFactory: LookoutFileInputFactory = LookoutFileInputFactory()) {

    companion object {
        const val MAPS_FILE = "maps"
        const val PROC_ROOT = "/proc"

        private val logger = LoggerFactory.getLogger(ProcMapsScanner::class.java)

        /**
         * Two hex numbers joined by a dash, such as 00400000-00452000.
         */
        val addressRangePattern = Pattern.compile("[0-9a-fA-F]+\\-[0-9a-fA-F]+")
        /**
         * Exactly four permission characters, such as r-xp.
         */
        val permsPattern = Pattern.compile("[rwxsp-]{4}")
        val hexPattern = Pattern.compile("[0-9a-fA-F]+")
        /**
         * Two alphanumeric parts around a colon, such as 08:02.
         */
        val devPattern = Pattern.compile("[0-9a-zA-Z]+\\:[0-9a-zA-Z]+")
        val decimalPattern = Pattern.compile("[0-9]+")

        private fun parseMapLine(line: String) : MemoryMapItem? {
            // Scanner splits on whitespace, and each next(pattern) must match a whole token or it
            // throws an exception derived from NoSuchElementException, which the catch below
            // handles.
            val scanner = Scanner(line)
            try {
                // The format of a maps file entry is:
                // address perms offset dev iNode pathname
                // 00400000-00452000 r-xp 00000000 08:02 173521      /usr/bin/dbus-daemon
                val address = scanner.next(addressRangePattern)
                val perms = scanner.next(permsPattern)
                val offset = scanner.next(hexPattern)
                val dev = scanner.next(devPattern)
                val iNode = scanner.next(decimalPattern)

                // The path name is optional.
                val pathName = if (scanner.hasNext()) scanner.next() else null
                return MemoryMapItem(address, perms, offset, dev, iNode, pathName)

            } catch (e: NoSuchElementException) {
                logger.error(H_2.d(1348235395) + line, e)
            }

            // don't include the line...
            return null
        }
    }

    /**
     * Parse a memory map file.
     * @param mapsFile - the map file
     * @return the parsed entries of the file
     */
    internal fun parseMemoryMap(mapsFile: File) : List<MemoryMapItem> {
        val mappings = ArrayList<MemoryMapItem>()
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(fileInputFactory.getFileReader(mapsFile))
            var line = H_2.d(1239614433)
            // Each line is parsed on its own, so one malformed line drops only that entry.
            while ({ line = reader.readLine(); line }() != null) {
                val item = parseMapLine(line)
                if (item != null) {
                    mappings.add(item)
                }
            }
        } catch (e: IOException) {
            // Entries parsed before the failure are discarded along with the exception.
            throw ProcScanException(e)
        } finally {
            try {
                if (reader != null) {
                    reader.close()
                }
            } catch (e: IOException) {
            }
        }
        return mappings
    }

    /**
     * Obtain a list of maps that the current process contains.
     *
     * @return List of MemoryMapItems for the currently running process
     */
    fun parseSelfMemoryMap() : List<MemoryMapItem> {
        val procRoot = fileFactory.newFile(H_2.d(1430811715))
        // A missing root or pid directory is logged and gives an empty list, unlike read errors in
        // parseMemoryMap, which throw.
        if (!procRoot.exists()) {
            logger.error(H_2.d(1366320474))
            return emptyList()
        }
        val procPidDir = fileFactory.newFile(procRoot, processUtils.myPid.toString())
        if (!procPidDir.exists()) {
            logger.error(procPidDir.absoluteFile.toString() + H_2.d(1912122630))
            return emptyList()
        }
        val mapsFile = fileFactory.newFile(procPidDir, H_2.d(1847817369))
        return parseMemoryMap(mapsFile)
    }
}
