/*
 * Lazily builds one SelinuxRootDetection and hands that same instance to every caller. The cache
 * lives in the companion object, so it is shared by all provider instances, and the context and
 * rule set of whichever provider creates it first are the ones kept.
 */
package com.peltara.rootdetectioncore.internal.selinuxdetection

import android.content.Context
import com.peltara.rootdetectioncore.internal.RootDetectionRules

/**
 * Provider Class to Ensure we only have to load the detector once
 */
class CachedRalveTixDetectorProvider(private val context: Context) {
    private val ruleFactory : RootDetectionRules = RootDetectionRules()
    @Synchronized
    fun getDetector() : SelinuxRootDetection {
        // Locking on the companion rather than only on this instance is what serialises creation
        // across separate providers.
        synchronized(Companion) {
            var current = cachedDetector
            if (current == null){
                current = SelinuxRootDetection(context, ruleFactory)
                cachedDetector = current
            }
            return current
        }
    }

    companion object{
        var cachedDetector : SelinuxRootDetection? = null
    }
}
