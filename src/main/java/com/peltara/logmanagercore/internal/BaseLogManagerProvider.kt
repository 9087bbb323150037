/*
 * Computes the log file settings that the LogManagerProvider getters return. The init block puts
 * the directory under the app's files directory, scales the file size up for debug builds, then
 * caps it so all files together fit a total budget. The getters only return values fixed at
 * construction.
 */
package com.peltara.logmanagercore.internal

import android.content.Context
import com.peltara.androidcommons.BuildInfo
import com.peltara.logmanagercore.LogManagerProvider
import org.slf4j.LoggerFactory
import java.io.File

abstract class BaseLogManagerProvider internal constructor(
    context: Context,
    logFileDirName: String,
    requestReleaseLogFileSize: Int,
    maxFiles: Int,
    buildInfo: BuildInfo
) : LogManagerProvider {
    private val logFilesDirectoryPath: String
    private var logFileMaxSize: Int
    private val maxNumberOfLogFiles: Int

    override fun getLogFilesDirectoryPath(): String = logFilesDirectoryPath

    override fun getLogFileMaxSize(): Int = logFileMaxSize

    override fun getMaxNumberOfLogFiles(): Int = maxNumberOfLogFiles

    companion object {
        private val logger = LoggerFactory.getLogger(BaseLogManagerProvider::class.java)

        const val DEBUG_LOG_FILE_SIZE_MULTIPLIER = 10

        val MAX_ALLOWED_LOG_FILE_SIZE_TOTAL = 25 * 1024 * 1024 // 25 Mb
    }

    /**
     * The debug multiplier is applied before the cap, so the cap can reduce a debug size again.
     * Example: 3 MiB requested with 10 files in debug gives 30 MiB each, 300 MiB in total, which
     * is capped to 26214400 / 10 = 2621440 bytes.
     */
    init {
        logFilesDirectoryPath = "${context.filesDir.path}${File.separator}$logFileDirName"
        logFileMaxSize = requestReleaseLogFileSize
        if (buildInfo.isDebug()) {
            logFileMaxSize = requestReleaseLogFileSize * DEBUG_LOG_FILE_SIZE_MULTIPLIER
        }
        logFileMaxSize = limitLogFileSize(logFileMaxSize, maxFiles)
        maxNumberOfLogFiles = maxFiles
    }

    // Keeps the combined size of all log files within MAX_ALLOWED_LOG_FILE_SIZE_TOTAL
    fun limitLogFileSize(desiredLogFileSize: Int, countLogFiles: Int): Int {
        var logFileSize = desiredLogFileSize
        // With countLogFiles 0 the product is 0, so this branch and its division are skipped.
        if (desiredLogFileSize * countLogFiles > MAX_ALLOWED_LOG_FILE_SIZE_TOTAL) {
            logFileSize = MAX_ALLOWED_LOG_FILE_SIZE_TOTAL / countLogFiles
        }
        // Logs on every call, even when the desired size comes back unchanged.
        logger.info("Limiting log file max size to $logFileSize bytes")
        return logFileSize
    }
}
