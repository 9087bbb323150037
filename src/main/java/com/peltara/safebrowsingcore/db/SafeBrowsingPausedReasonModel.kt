/*
 * Declares the contract for storing why safe browsing is paused: callers record a reason type,
 * later resolve it or every reason at once, and can query stored reasons, per-type pause
 * durations, a pause threshold in seconds and any conflicting reason type.
 */
package com.peltara.safebrowsingcore.db

import metrics.SafeBrowsingPausedReason
import metrics.SafeBrowsingPausedReason.SafeBrowsingPausedReasonType

interface SafeBrowsingPausedReasonModel {

    fun getAll(): List<SafeBrowsingPausedReason>

    fun storeCurrentPauseDurations()

    fun getPauseDuration(pausedReasonType: SafeBrowsingPausedReasonType): Long

    fun pauseThresholdInSeconds(): Long

    fun storeSafeBrowsingPausedReasonType(reasonType: SafeBrowsingPausedReasonType)

    fun resolveSafeBrowsingPausedReasonType(reasonType: SafeBrowsingPausedReasonType)

    fun resolveAllPausedReasons()

    fun containsPausedReasonTypeFromPrefs(reasonType: SafeBrowsingPausedReasonType): Boolean

    fun getConflictingPausedReasonType(): SafeBrowsingPausedReasonType?
    fun clear()
}
