/*
 * Copies bytes from a per-process file of the given pid into the caller's buffer, starting at a
 * byte offset. scan marks the calling process dumpable through prctl while opening the file, then
 * restores the earlier flag. Errors are logged, not thrown, so on failure the buffer keeps
 * whatever it already held.
 */
package com.peltara.os.scanner

import android.annotation.SuppressLint
import android.system.Os
import android.system.OsConstants
import com.peltara.os.input.LookoutFileInputFactory
import org.slf4j.LoggerFactory
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import app.strings.H_2

class ProcMemScanner(
    private val fileInputFactory: LookoutFileInputFactory = LookoutFileInputFactory()
) {

    companion object {
        private val logger = LoggerFactory.getLogger(ProcMapsScanner::class.java)
    }

    @SuppressLint("NewApi")
    fun scan(buffer: ByteArray, pid: Int, position: Long) {
        var inputStream: InputStream? = null
        val errorMessage1 = H_2.d(1829290029)
        val errorMessage2 = H_2.d(23996236)
        val pathPrefix = H_2.d(52327268)

        // set the process to be dumpable if it is set to not dumpable
        var isDumpable = Os.prctl(OsConstants.PR_GET_DUMPABLE, 0, 0, 0, 0)
        // The flag is raised to 1 only when PR_GET_DUMPABLE reports 0; the saved value is written
        // back either way.
        if (isDumpable == 0) {
            Os.prctl(OsConstants.PR_SET_DUMPABLE, 1, 0, 0, 0)
        }
        try {
            val memFile = File("$pathPrefix$pid${H_2.d(1133647673)}")
            inputStream = fileInputFactory.getFileInputStream(memFile)

            // restore the original dumpable state
            Os.prctl(OsConstants.PR_SET_DUMPABLE, isDumpable.toLong(), 0, 0, 0)
            inputStream.skip(position)
            // At most buffer.size bytes are requested, after skipping position bytes from the
            // start.
            inputStream.read(buffer, 0, buffer.size)
        } catch (e: FileNotFoundException) {
            logger.error(errorMessage1 + pid + H_2.d(227118793))
        } catch (e: SecurityException) {
            logger.error(errorMessage2 + e)
        } catch (e: IOException) {
            logger.error(errorMessage2 + e)
        } finally {
            try {
                inputStream?.close()
            } catch (e: IOException) {
            }

            Os.prctl(OsConstants.PR_SET_DUMPABLE, isDumpable.toLong(), 0, 0, 0)
        }
    }
}
