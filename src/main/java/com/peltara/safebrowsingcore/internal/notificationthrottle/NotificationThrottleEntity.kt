package com.peltara.safebrowsingcore.internal.notificationthrottle

import com.peltara.bluffdale.messages.safe_browsing.URLDeviceResponse
import com.peltara.bluffdale.messages.safe_browsing.URLReportingReason

/**
 * Throttle record for a key: when it was stored, the reporting reason and the device response.
 */
data class NotificationThrottleEntity(
    val key: String,
    val timestamp: Long,
    val reason: URLReportingReason,
    val response: URLDeviceResponse,
)
