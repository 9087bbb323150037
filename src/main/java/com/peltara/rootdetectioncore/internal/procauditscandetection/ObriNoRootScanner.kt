/*
 * Decides whether a Magisk-style or KernelSU-style marker appears in the output of an external
 * command, and reports the kind found together with several pid bounds. detect runs a preliminary
 * command, takes pid bounds from the native helper, and collects candidate pids for which the
 * helper returns -13. It then requires one sampled candidate to be mentioned in command output
 * before it reads marker lines, either until a timeout or in fixed passes. The plain var fields
 * are shared between detect and the helper methods without synchronization, so every detect call
 * overwrites the pids another call reports.
 */
package com.peltara.rootdetectioncore.internal.procauditscandetection

import com.peltara.androidcommons.util.ThreadUtils
import org.slf4j.LoggerFactory
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlin.math.pow
import app.strings.NativeCore

/**
 * When retryUntilTimeout is true, detect retries for up to TIMEOUT_MILLIS over a bounded candidate
 * list; otherwise it makes fixed passes, with a fallback to every accessible pid.
 */
public class ObriNoRootScanner constructor(
    private val threadUtils: ThreadUtils = ThreadUtils(),
    private val obriNoScanNativeHelper: ObriNoScanNativeHelper = ObriNoScanNativeHelper(),
    private val retryUntilTimeout: Boolean = false
) {

    /**
     * Set from getPidForProcess on each detect call; it is the lower end of the candidate range
     * and is reported as logdPid.
     */
    private var lowestPid = -1
    /**
     * Set from getParentPid on each detect call; it is the upper end of the candidate range and is
     * reported as zygotePid.
     */
    private var highestPid = -1
    /**
     * Written by readMatchingLine when the pattern's first group matches; it is reported as
     * magiskPid and stays -1 otherwise.
     */
    private var foundPid = -1

    public fun detect(
        input: ObriNoScanParams,
        isMagisk: Boolean,
        isKsu: Boolean
    ): ObriNoScanResult {
        val LOG_TAG = NativeCore.decode(1028018599)

        // detect blocks on child processes, sleeps and may probe 32768 pids, so it refuses to run
        // on the main thread.
        threadUtils.throwExceptionIfOnMainThread()

        try {
            // Both streams are drained before waitFor so the child cannot stall on a full pipe; a
            // failure is only logged and the scan continues.
            val process = Runtime.getRuntime().exec(NativeCore.decode(1899953401))
            try {
                process.inputStream.use { it.readBytes() }
                process.errorStream.use { it.readBytes() }
                process.waitFor()
            } finally {
                process.destroy()
            }
        } catch (e: IOException) {
            LOGGER.error(LOG_TAG, e)
        } catch (e: InterruptedException) {
            LOGGER.error(LOG_TAG, e)
        }

        // Reset so that a pid parsed in an earlier call is not reported again.
        foundPid = -1
        lowestPid = obriNoScanNativeHelper.getPidForProcess()
        highestPid = obriNoScanNativeHelper.getParentPid()
        // Must come after the two bound assignments, since findCandidatePids reads lowestPid and
        // highestPid.
        val pidCandidates = findCandidatePids(input.pid, input.uid)
        // Caps the scan at 100 pids by sampling. For example, 250 candidates give step 2, so
        // indices 0, 2, …, 248 (125 pids) are kept and the first 100 are taken; 150 candidates
        // give step 1 and keep the first 100.
        val pidsToScan = pidCandidates.let { candidates ->
            val actualMaxPids = 100
            if (candidates.size <= actualMaxPids) candidates else {
                val step = candidates.size / actualMaxPids
                candidates.filterIndexed { index, _ -> index % step == 0 }.take(actualMaxPids)
            }
        }

        // If no sampled pid is found in the command output, the method returns NONE early; only
        // the two bounds carry real pids.
        if (!containsPidEntry(pidsToScan, input.sessionId)) {
            LOGGER.warn(NativeCore.decode(1806991360))
            return ObriNoScanResult(
                type = RootManagerType.NONE,
                auditLog = NativeCore.decode(1929549162),
                magiskPid = -1,
                logdPid = lowestPid,
                zygotePid = highestPid,
                minActivePid = -1,
                maxActivePid = -1,
                scanInterval = input.sessionId
            )
        }

        val uidPids: List<Int>
        val lastLine = if (retryUntilTimeout) {
            // input.exitCode acts as a count limit here: only the first exitCode candidates are
            // kept, and a value of zero or less keeps none.
            val indexedPids = pidCandidates.filterIndexedTo(ArrayList()) { index, _ -> index < input.exitCode }
            // Left empty in this branch, so minActivePid and maxActivePid are reported as -1.
            uidPids = emptyList()

            // retry until a line is found or the timeout elapses
            val startScanTime = System.currentTimeMillis()
            var line = NativeCore.decode(830422676)
            do {
                // The deadline is checked only before each pass, so a pass that starts just before
                // the 5000 ms mark can run past it.
                if (System.currentTimeMillis() >= startScanTime + TIMEOUT_MILLIS) {
                    break
                }
                // A sessionId of 0 removes the per-pid sleep inside readMatchingLine.
                line = readMatchingLine(indexedPids, sessionId = 0, isMagisk, isKsu)
            } while (line.isEmpty())
            line
        } else {
            // first try the candidate pids
            val accessiblePids = findAccessiblePids()
            uidPids = accessiblePids
            var line = NativeCore.decode(830422676)
            val maxRetries = 2
            // Makes up to two passes over the candidates and stops at the first non-empty line.
            for (uidRetry in 0 until maxRetries) {
                line = readMatchingLine(pidCandidates, input.sessionId, isMagisk, isKsu)
                if (line.isNotEmpty()) {
                    break
                }
            }

            // Finally, try full process list
            if (input.enforcing && line.isEmpty()) {
                for (retry in 0 until maxRetries) {
                    line = readMatchingLine(accessiblePids, input.sessionId, isMagisk, isKsu)
                    if (line.isNotEmpty()) {
                        break
                    }
                }
            }
            line
        }
        val minPidFound: Int
        val maxPidFound: Int
        // The first and last entries are the lowest and highest pids, because findAccessiblePids
        // adds pids in ascending order.
        if (uidPids.isNotEmpty()) {
            minPidFound = uidPids.first()
            maxPidFound = uidPids.last()
        } else {
            minPidFound = -1
            maxPidFound = -1
        }

        val manager: RootManagerType
        // KSU is tested first, so a line containing both ":su:" and a Magisk marker is classified
        // as KSU.
        if (lastLine.contains(String(KSU_MARKERS[0]))) {
            manager = RootManagerType.KSU
        } else if (MAGISK_MARKERS.any { lastLine.contains(String(it)) }) {
            manager = RootManagerType.MAGISK
        } else {
            manager = RootManagerType.NONE
        }

        return ObriNoScanResult(
           type = manager,
           auditLog = lastLine,
           magiskPid = foundPid,
           logdPid = lowestPid,
           zygotePid = highestPid,
           minActivePid = minPidFound,
           maxActivePid = maxPidFound,
           scanInterval = input.sessionId
        )
    }

    /**
     * For each pid, calls the helper and ignores its result, sleeps for sessionId ms, then runs a
     * command and keeps the first output line that contains a marker enabled by isMagisk or isKsu.
     * The scan stops at the first line whose pattern group yields a pid, which is stored in
     * foundPid. If that never happens, the line from the last pid is returned.
     */
    public fun readMatchingLine(
        pidCandidates: ArrayList<Int>,
        sessionId: Int,
        isMagisk: Boolean,
        isKsu: Boolean
    ): String {
        System.currentTimeMillis()

        val pattern = Pattern.compile(NativeCore.decode(372165685))
        val defaultLine = NativeCore.decode(1878799892)
        var line = defaultLine

        for (i in pidCandidates) {
            obriNoScanNativeHelper.getProcessInfo(NativeCore.decode(2011929263) + i)

            // wait before reading the command output
            try {
                // On interrupt, the flag is restored and the scan ends with whatever line was
                // held.
                Thread.sleep(sessionId.toLong())
            } catch (t: InterruptedException) {
                LOGGER.error(NativeCore.decode(932774960), t)
                Thread.currentThread().interrupt()
                break
            }

            // Reset for each pid, so a marker line without a parseable pid from an earlier pid is
            // discarded if later pids find nothing.
            line = defaultLine
            var process: Process? = null
            try {
                BufferedReader(
                    InputStreamReader(
                        Runtime.getRuntime().exec(NativeCore.decode(541327939)).also { process = it }.inputStream
                    )
                ).use { reader ->
                    while (true) {
                        val current = reader.readLine() ?: break
                        if ((isMagisk && MAGISK_MARKERS.any { marker -> current.contains(String(marker)) }) ||
                            (isKsu && current.contains(String(KSU_MARKERS[0])))
                        ) {
                            line = current
                            break
                        }
                    }
                }
            } catch (e: IOException) {
                LOGGER.error(NativeCore.decode(1304891586), e)
            } finally {
                process?.destroy()
            }

            if (line.isNotEmpty()) {
                val matcher = pattern.matcher(line)
                if (matcher.find(0)) {
                    val pidGroup = matcher.group(1)
                    if (pidGroup != null) {
                        foundPid = pidGroup.toInt()
                        break
                    }
                }
            }
        }

        System.currentTimeMillis()
        return line
    }

    // find candidate pids, working backward from the highest known pid
    private fun findCandidatePids(pid: Int, uid: Int): ArrayList<Int> {
        val target = ArrayList<Int>()
        if (lowestPid < highestPid) {
            for (i in highestPid + uid - 1 downTo lowestPid - pid + 1) {
                val status = obriNoScanNativeHelper
                    .getProcessInfo(NativeCore.decode(909394041) + i)
                if (status == -13) {
                    target.add(i)
                }
            }
        }

        if (target.isEmpty()) {
            val message =
                NativeCore.decode(439152212) + lowestPid + NativeCore.decode(538078323) + highestPid
            // About one empty result in 1000 is logged at error level; the rest are logged at
            // info.
            if (SecureRandom().nextInt(1000) == 0) {
                LOGGER.error(message)
            } else {
                LOGGER.info(message)
            }
        }
        return target
    }

    // collects every pid up to MAX_PID for which the helper reports -13
    private fun findAccessiblePids(): ArrayList<Int> {
        val target = ArrayList<Int>()
        for (i in 1..MAX_PID) {
            val status = obriNoScanNativeHelper.getProcessInfo(NativeCore.decode(671331343) + i)
            if (status == -13) {
                target.add(i)
            }
        }

        return ArrayList(target)
    }

    // checks if a line of the command output contains an entry for one of the pids.
    // returns true if such a line is found, otherwise false.
    private fun containsPidEntry(pids: List<Int>, sessionId: Int): Boolean {
        for (pid in pids) {
            obriNoScanNativeHelper.getProcessInfo(NativeCore.decode(19897632) + pid)

            // wait before reading the command output
            try {
                Thread.sleep(sessionId.toLong())
            } catch (e: InterruptedException) {
                LOGGER.error(NativeCore.decode(114954045), e)
                Thread.currentThread().interrupt()
                return false
            }
            var process: Process? = null
            try {
                BufferedReader(
                    InputStreamReader(
                        Runtime.getRuntime().exec(NativeCore.decode(1036165832)).also { process = it }.inputStream
                    )
                ).use { reader ->
                    while (true) {
                        val line = reader.readLine() ?: break
                        if (line.contains(NativeCore.decode(928908768) + pid)) {
                            return true
                        }
                    }
                }
            } catch (t: IOException) {
                LOGGER.error(NativeCore.decode(2050211690), t)
                return false
            } finally {
                process?.destroy()
            }
        }
        return false
    }

    private companion object {
        /**
         * Each marker is turned into a String at every comparison, in both detect and
         * readMatchingLine.
         */
        private val MAGISK_MARKERS = arrayOf(
            charArrayOf(':', 'm', 'a', 'g', 'i', 's', 'k', ':'),
            charArrayOf(':', 'e', 'f', 't', 's', 'u', ':')
        )

        private val KSU_MARKERS = arrayOf(
            charArrayOf(':', 's', 'u', ':')
        )

        /**
         * 2 to the power 15, i.e. 32768, the upper end of the full pid probe.
         */
        private val MAX_PID = 2.0.pow(15.0).toInt()
        private val LOGGER = LoggerFactory.getLogger(ObriNoRootScanner::class.java)
        /**
         * 5000 ms, the limit for the retry loop in detect.
         */
        private val TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(5)
    }
}
