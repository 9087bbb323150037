/*
 * Captures the factory's paused-reason model once at construction and exposes it as a field so
 * tests can inspect it.
 */
package com.peltara.vellalio.internal

import androidx.annotation.VisibleForTesting

import com.peltara.safebrowsingcore.SafeBrowsingPausedReasonFactory
import com.peltara.safebrowsingcore.db.SafeBrowsingPausedReasonModel

class PausedReasonHolder {
    @VisibleForTesting
    @JvmField val pausedReasonModel: SafeBrowsingPausedReasonModel = SafeBrowsingPausedReasonFactory.pausedReasonModelInstance
}
