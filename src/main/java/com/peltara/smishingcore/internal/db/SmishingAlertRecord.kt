/*
 * Holds one stored smishing alert as plain fields and converts it to SmishingAlertData, parsing
 * the stored detectedAt text into a date through DateUtils.
 */
package com.peltara.smishingcore.internal.db

import com.peltara.androidcommons.util.DateUtils
import com.peltara.smishingcore.SmishingAlertData
import com.peltara.smishingcore.SmishingAlertType
import com.peltara.smishingcore.internal.SmishingCustomThreatMessageFetcher

internal class SmishingAlertRecord(
    val alertGuid: String,
    val alertTypes: List<SmishingAlertType>,
    val phoneMessage: String,
    val domains: List<String>?,
    val impersonatedNames: List<String>?,
    val sender: String,
    val detectedAt: String,
) {
    /**
     * Each alert type's custom messages are fetched and flattened into one list; distinct drops
     * repeats, so a message shared by two types appears once.
     */
    fun toAlertData(smishingCustomThreatMessageFetcher: SmishingCustomThreatMessageFetcher): SmishingAlertData =
        SmishingAlertData(
            alertGuid,
            alertTypes,
            phoneMessage,
            domains,
            impersonatedNames,
            sender,
            DateUtils.serverIso8601ToDate(detectedAt),
            alertTypes.map { smishingCustomThreatMessageFetcher.getCustomThreatMessage(it) }.flatten().distinct(),
        )
}
