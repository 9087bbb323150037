/*
 * Reads one file for a given pid line by line and returns its non-empty lines in order. scan gets
 * the file from getProcAttrFile, which builds the root and per-pid paths through fileFactory, and
 * reads it with a reader from fileInputFactory. Failures are logged, not thrown, so callers get an
 * empty or partial list.
 */
package com.peltara.os.scanner

import com.peltara.androidcommons.util.FileFactory
import com.peltara.os.input.LookoutFileInputFactory
import org.slf4j.LoggerFactory
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import app.strings.H_2

/**
 * Reads the non-empty lines of a per-process file for a given process.
 */
class ProcAttrPrevScanner(
    private val fileFactory: FileFactory = FileFactory(),
    private val fileInputFactory: LookoutFileInputFactory = LookoutFileInputFactory()
) {

    companion object {
        private val logger = LoggerFactory.getLogger(ProcAttrPrevScanner::class.java)
    }

    /**
     * Resolves the file to read for the given pid, throwing if it or its root is missing.
     */
    @Throws(FileNotFoundException::class)
    private fun getProcAttrFile(pid: Int): File {
        // Both existence checks throw FileNotFoundException, which scan catches and logs, so a
        // missing root or pid entry gives an empty list.
        val procRoot = fileFactory.newFile(H_2.d(1782620842))
        if (!procRoot.exists()) {
            throw FileNotFoundException(H_2.d(1085194039))
        }
        val procPidDir = fileFactory.newFile(procRoot, pid.toString() + H_2.d(199700456))
        if (!procPidDir.exists()) {
            throw FileNotFoundException(procPidDir.absoluteFile.toString() + H_2.d(2112419315))
        }
        return procPidDir
    }

    fun scan(pid: Int): List<String> {
        val mappings = ArrayList<String>()
        var reader: BufferedReader? = null
        try {
            val file = getProcAttrFile(pid)
            reader = BufferedReader(fileInputFactory.getFileReader(file))
            var line = H_2.d(253511635)
            // The lambda assigns the next line and returns it, so the loop stops when readLine
            // returns null; the initial value of line is never added.
            while ({ line = reader.readLine(); line }() != null) {
                if (line.isNotEmpty()) {
                    mappings.add(line)
                }
            }

        } catch (e: FileNotFoundException) {
            logger.error(H_2.d(2061785797) + e)
        } catch (e: IOException) {
            logger.error(H_2.d(885206707) + e)
        } finally {
            // Close failures are swallowed so the lines already collected are still returned.
            try {
                if (reader != null) {
                    reader.close()
                }
            } catch (e: IOException) {
            }

        }
        return mappings
    }

}
