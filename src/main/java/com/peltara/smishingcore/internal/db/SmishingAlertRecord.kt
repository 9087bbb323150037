package com.peltara.smishingcore.internal.db

import com.peltara.androidcommons.util.DateUtils
import com.peltara.smishingcore.SmishingAlertData
import com.peltara.smishingcore.SmishingAlertType
import com.peltara.smishingcore.internal.SmishingCustomThreatMessageFetcher

internal class SmishingAlertRecord(
    val alertId: String,
    val alertTypes: List<SmishingAlertType>,
    val sender: String,
    val keywords: List<String>?,
    val urls: List<String>?,
    val language: String,
    val receivedDateIso: String,
) {
    /**
     * Converts the stored row to public alert data. The custom threat messages of every alert type
     * are merged into one list, with duplicates dropped.
     */
    fun toAlertData(smishingCustomThreatMessageFetcher: SmishingCustomThreatMessageFetcher): SmishingAlertData =
        SmishingAlertData(
            alertId,
            alertTypes,
            sender,
            keywords,
            urls,
            language,
            DateUtils.serverIso8601ToDate(receivedDateIso),
            alertTypes.map { smishingCustomThreatMessageFetcher.getCustomThreatMessage(it) }.flatten().distinct(),
        )
}
