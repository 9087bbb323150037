/*
 * Keeps the given context and exposes a newly created RootDetectionRules instance as ruleFactory.
 */
package com.peltara.rootdetectioncore.internal.pidscandetection

import android.content.Context
import com.peltara.rootdetectioncore.internal.RootDetectionRules

class MiteZaRuleHolder(context: Context) {
    private val context = context
    val ruleFactory = RootDetectionRules()
}
