package com.peltara.safebrowsingcore

import com.peltara.safebrowsingcore.internal.urldetectioneventguid.UrlDetectionEvent

/**
 * The store of URL detection events: records detections, looks them up by URL and hands the
 * pending ones to the sender.
 */
interface SafeBrowsingComponent {
    fun isExpired(record: UrlDetectionEvent): Boolean

    fun isExpired(plainTextUrl: String): Boolean

    fun getRecord(plainTextUrl: String): UrlDetectionEvent?

    fun getAll(): ArrayList<UrlDetectionEvent>

    fun deleteRecords(urls: ArrayList<UrlDetectionEvent>)

    fun recordDetection(plainTextUrl: String, categorizedUrl: CategorizedUrl): UrlDetectionEvent
}
