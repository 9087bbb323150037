/*
 * Decides whether the mount peer group IDs from ProcMountInfoScanner match any rule loaded by
 * ProcMountInfoRuleManager, and builds a telemetry result when one does. It reads the IDs, the
 * telemetry control and the rules, in that order. It returns null if there are no IDs, no rules or
 * no match. The IDs become ranges of unused IDs between neighbours, and the first rule whose gap
 * count and gap sizes fit its limits wins. The telemetry control then sets how much gap and
 * mountinfo detail goes into the result.
 */
package com.peltara.rootdetectioncore.internal.procmountinfodetection

import com.peltara.os.scanner.ProcMountInfoScanner
import org.slf4j.LoggerFactory
import app.strings.NativeCore

private val logger = LoggerFactory.getLogger(ProcMountInfoAnalyzer::class.java)

/**
 * Matches gaps in the mount peer group IDs against the configured rules
 */
class ProcMountInfoAnalyzer(
    val procMountExtendedRuleManager: ProcMountInfoRuleManager,
    val procMountInfoScanner: ProcMountInfoScanner,
) {

    /** Main analysis entry point */
    fun scanPeerGroups(): ProcMountInfoScanResult? {
        // 0. collect peer group allocation data
        val pgArray = procMountInfoScanner.peerGroups
        if (pgArray.isEmpty()) {
            logger.info(NativeCore.decode(1002282599))
            return null
        }

        // 1. load current telemetry control params
        val telemetryControl = procMountExtendedRuleManager.config.telemetryControl
        logger.info(NativeCore.decode(2002346263) + telemetryControl.length)

        // 2. load current rules
        val rules = procMountExtendedRuleManager.config.rules
        if (rules.isEmpty()) {
            logger.warn(NativeCore.decode(1131999325))
            return null
        }

        // 3. analyze peer group diagram: collect the ranges of unused IDs between consecutive peer groups
        val gaps: List<LongPair> = if (pgArray.isEmpty()) {
            emptyList()
        } else {
            val gapList = ArrayList<LongPair>()
            val iterator = pgArray.iterator()
            // pgArray is known non-empty here. Only upward steps of more than one make a gap: IDs
            // 3, 4, 8, 12 give gaps 5..7 and 9..11, while equal or falling neighbours give none.
            var previous = iterator.next().toLong()
            while (iterator.hasNext()) {
                val current = iterator.next().toLong()
                val gapStart = previous + 1L
                if (current > gapStart) {
                    gapList.add(LongPair(gapStart, current - 1L))
                }
                previous = current
            }
            gapList
        }
        // first rule whose mount ID range holds an allowed number of gaps of an allowed size
        val matchedRule = rules.firstOrNull { rule ->
            val gapsInRange = gaps.filter { gap ->
                gap.rangeStart >= rule.rootOffset && gap.rangeEnd <= rule.mountOffset
            }
            // Gap 5..7 has size 3, so it counts only if mountId <= 3 <= parentId. The rule matches
            // when the number of such gaps lies between majorId and minorId, inclusive.
            val matchingGaps = gapsInRange.filter { gap ->
                val gapSize = (gap.rangeEnd - gap.rangeStart + 1L).toInt()
                gapSize >= rule.mountId && gapSize <= rule.parentId
            }
            matchingGaps.size >= rule.majorId && matchingGaps.size <= rule.minorId
        }

        if (matchedRule != null) {

            // 4. emit telemetry data
            val pgArraySize = procMountInfoScanner.getProcMountInfoSize()
            val totalGapsCount = gaps.size
            // Integer division: 100 gaps give 1600 / 1024 = 1, and fewer than 64 gaps give 0.
            val totalGapsSize = totalGapsCount * 16 / 1024 // in Kb

            var gapsList: List<LongPair>? = null
            // The gap list is attached only when readOnly is set and totalGapsSize fits within
            // offset; otherwise it stays null.
            if (telemetryControl.readOnly && totalGapsSize <= telemetryControl.offset) {
                gapsList = gaps.map { value ->
                    LongPair(value.rangeStart, value.rangeEnd)
                }
            }

            val truncated = totalGapsSize > telemetryControl.offset

            var path: String? = null
            if (telemetryControl.shared) {
                val maxsize = telemetryControl.length
                if (pgArraySize <= maxsize) {
                    path = procMountInfoScanner.getProcMountInfoContent(maxsize)
                }
            }
            // The mountinfo content is read only when shared is set and pgArraySize fits within
            // length. pathTruncated is computed whether or not shared is set.
            val pathTruncated = pgArraySize > telemetryControl.length

            return ProcMountInfoScanResult(
                gapsList, totalGapsSize,
                truncated, path, pgArraySize, pathTruncated
            )
        }
        return null
    }

}
