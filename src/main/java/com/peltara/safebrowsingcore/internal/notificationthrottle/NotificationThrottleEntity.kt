/*
 * One notification throttle record: a key, a Long timestamp, a reporting reason and a device
 * response, exposed to Java as plain fields.
 */
package com.peltara.safebrowsingcore.internal.notificationthrottle

import com.peltara.bluffdale.messages.safe_browsing.URLDeviceResponse
import com.peltara.bluffdale.messages.safe_browsing.URLReportingReason

data class NotificationThrottleEntity(
    @JvmField val key: String,
    @JvmField val timestamp: Long,
    @JvmField val reason: URLReportingReason,
    @JvmField val response: URLDeviceResponse,
)
