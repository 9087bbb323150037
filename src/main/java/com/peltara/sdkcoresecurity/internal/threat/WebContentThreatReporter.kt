/*
 * Turns a cloud-classified web threat into two notifications: a categorized URL for the
 * safe-browsing threat handler, then a WebContentThreatData for the SDK-wide listener held by
 * SdkCoreSecurityStarter. Threats whose reason is ANALYSIS get an error log and reach neither.
 */
package com.peltara.sdkcoresecurity.internal.threat

import com.peltara.androidcommons.util.URLUtils
import com.peltara.bluffdale.messages.safe_browsing.URLDeviceResponse
import com.peltara.bluffdale.messages.safe_browsing.URLReportingReason
import com.peltara.safebrowsingcore.CategorizedUrl
import com.peltara.safebrowsingcore.internal.SafeBrowsingThreatHandler
import com.peltara.sdkcoresecurity.internal.SdkCoreSecurityStarter
import org.slf4j.LoggerFactory
import com.peltara.threatcore.IThreatData
import com.peltara.threatcore.L4eThreat
import com.peltara.threatcore.model.WebContentThreatData
import java.util.Locale
import app.strings.H_2

class WebContentThreatReporter {

    private val threatHandler: SafeBrowsingThreatHandler = SafeBrowsingThreatHandler()
    private val logger = LoggerFactory.getLogger(WebContentThreatReporter::class.java)

    fun reportThreat(threat: L4eThreat) {
        // The reason text is upper-cased with Locale.ROOT so matching enum constant names does not
        // depend on the device locale; valueOf throws IllegalArgumentException for text naming no
        // constant, and the same applies to the response below.
        if (URLReportingReason.ANALYSIS == URLReportingReason.valueOf(
                threat.lesClassificationDetails.reason.uppercase(Locale.ROOT)
            )
        ) {
            logger.error(H_2.d(711709804))
            return
        }
        // The handler gets the URL with its scheme removed, while the listener data below keeps
        // the URL as received.
        val categorizedUrl = CategorizedUrl.builder()
            .url(URLUtils.removeScheme(threat.lesClassificationDetails.url))
            .reason(URLReportingReason.valueOf(threat.lesClassificationDetails.reason.uppercase(Locale.ROOT)))
            .response(URLDeviceResponse.valueOf(threat.lesClassificationDetails.response.uppercase(Locale.ROOT)))
            .timestamp(threat.detectedAt.date.time)
            .build()

        threatHandler.onUrlThreatReceived(
            categorizedUrl,
            threat.threatGuid,
            threat.severity
        )

        // Call defined sdk level callback function with threat data
        val webContentThreatData = WebContentThreatData(
            H_2.d(477777647),
            threat.detectedAt.date,
            threat.isIgnored,
            threat.closedAt.date,
            threat.threatGuid,
            H_2.d(1071568282),
            threat.actionType.numberVal,
            IThreatData.DetectionScope.CLOUD_SYNCHRONIZED.value,
            threat.severity,
            threat.state,
            threat.lesClassificationDetails.url,
            threat.lesClassificationDetails.reason.uppercase(Locale.ROOT)
        )

        // The listener is a static field that may be null; the data is then dropped after the
        // handler has already been notified.
        SdkCoreSecurityStarter.sSdkCoreSecurityThreatListener
            ?.onThreatStateChange(listOf(webContentThreatData))
    }
}
