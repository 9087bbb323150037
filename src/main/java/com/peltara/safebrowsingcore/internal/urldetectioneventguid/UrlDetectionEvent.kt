/*
 * Immutable record of one stored URL detection, with its retry count and an optional categorized
 * URL.
 */
package com.peltara.safebrowsingcore.internal.urldetectioneventguid

import com.peltara.safebrowsingcore.CategorizedUrl

data class UrlDetectionEvent(val guid: String, val detectedAt: Long, val sentAt: Long, val detectionSource: String, @JvmField val retryCount: Int, @JvmField val categorizedUrl: CategorizedUrl?)
