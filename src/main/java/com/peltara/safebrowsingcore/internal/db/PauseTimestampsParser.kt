/*
 * Turns a delimited string of numbers into a LongIdList, splitting on a separator, dropping empty
 * pieces and logging and skipping pieces that are not valid longs.
 */
package com.peltara.safebrowsingcore.internal.db

import org.slf4j.Logger
import org.slf4j.LoggerFactory
import app.strings.NativeCore

object PauseTimestampsParser {
    private val logger: Logger = LoggerFactory.getLogger(PauseTimestampsParser::class.java)

    fun parseTimestamps(value: String): LongIdList {
        val result: MutableList<Long> = ArrayList()
        // For example, the pieces "12", "", "x" and "30" give [12, 30], with one warning logged
        // for "x".
        for (s in value.split(NativeCore.d(2000034148))) {
            try {
                if(s.length > 0) {
                    result.add(s.toLong())
                }
            } catch (e: NumberFormatException) {
                logger.warn(
                    NativeCore.d(2026622591),
                    NativeCore.d(1040560380),
                    e
                )
            }
        }

        return LongIdList(result)
    }
}
