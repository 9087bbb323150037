/*
 * Adds web-content fields to ThreatData: a state, the flagged URL and a reason string, which
 * classification maps onto a Classification; the threat category is always WEB_CONTENT.
 */
package com.peltara.threatcore.model

import com.peltara.bluffdale.messages.safe_browsing.URLReportingReason
import com.peltara.change.events.threat.Classification
import com.peltara.threatcore.IThreatData
import java.util.Date

/**
 * Specialized implementation of [ThreatData] for web content threats
 */
class WebContentThreatData : ThreatData {
    // State of the threat
    val state: String

    // URL that triggered the detection
    val url: String

    // Reason the URL was flagged (name of a [URLReportingReason] constant)
    val reason: String

    /**
     * The nine shared fields go to the ThreatData constructor before this class's own three fields
     * are set.
     */
    constructor(
        uri: String,
        detectedAt: Date,
        isUserIgnored: Boolean,
        closedAt: Date,
        guid: String,
        localGuid: String,
        actionType: Int,
        detectionScope: Int,
        severity: String,
        state: String,
        url: String,
        reason: String
    ) : super(uri, detectedAt, isUserIgnored, closedAt, guid, localGuid, actionType, detectionScope, severity) {
        this.state = state
        this.url = url
        this.reason = reason
    }

    val classification: Classification
        get() {
            // reason must exactly match a URLReportingReason constant name, since valueOf throws
            // on any other string instead of reaching else.
            when (URLReportingReason.valueOf(this.reason)) {
                URLReportingReason.PHISHING -> return Classification.PHISHING_CONTENT
                URLReportingReason.MALICIOUS -> return Classification.MALICIOUS_CONTENT
                URLReportingReason.BLACKLISTED -> return Classification.BLACKLISTED_CONTENT
                // Objectionable content is reported as OFFENSIVE_CONTENT; any other valid reason
                // gives UNKNOWN.
                URLReportingReason.OBJECTIONABLE_CONTENT -> return Classification.OFFENSIVE_CONTENT
                else -> return Classification.UNKNOWN
            }
        }

    override fun getThreatCategory(): IThreatData.DBThreatCategory =
        IThreatData.DBThreatCategory.WEB_CONTENT
}
