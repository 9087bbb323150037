/*
 * Creates a new RalveTixDetector on each call. All of them share the one RootDetectionRules built
 * with the factory, and calls on a single factory are serialised.
 */
package com.peltara.rootdetectioncore.internal.servicespropertyscandetection

import android.content.Context
import com.peltara.rootdetectioncore.internal.RootDetectionRules

class RalveTixDetectorFactory(val context: Context){
    private val ruleFactory : RootDetectionRules = RootDetectionRules()

    @Synchronized
    fun createDetector(): RalveTixDetector {
        return RalveTixDetector(context,ruleFactory)
    }
}
